package com.teltefen.yuechu.materialrecoverb.model;

/**
 * One entry of the getArea response: an area the user can register in. Filled by Gson from the
 * response, so it has no setters.
 */
public class AreaBean {

    /**
     * Field names are the JSON keys; renaming one leaves it at its default.
     */
    private int areaId;
    private String area;

    public int getAreaId() {
        return areaId;
    }

    public String getArea() {
        return area;
    }
}
