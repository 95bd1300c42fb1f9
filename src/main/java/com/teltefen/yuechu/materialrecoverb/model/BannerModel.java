package com.teltefen.yuechu.materialrecoverb.model;

/**
 * One entry of the getBanners response. mapName is the picture's file name under the
 * image server's upload folder; sowingMapId opens the banner's page. Filled by Gson, so it has
 * no setters.
 */
public class BannerModel {

    /**
     * Field names are the JSON keys; renaming one leaves it unset.
     */
    private int sowingMapId;
    private String mapName;
    /**
     * Text of the banner's page (bannerPage on the server).
     */
    private String content;

    public int getSowingMapId() {
        return sowingMapId;
    }

    public String getMapName() {
        return mapName;
    }

    public String getContent() {
        return content;
    }
}
