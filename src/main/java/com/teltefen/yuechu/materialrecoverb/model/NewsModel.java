package com.teltefen.yuechu.materialrecoverb.model;

/**
 * One entry of the getNews response. imgName is the first picture; a row shows three pictures
 * only when imgTwo and imgThree are both set. Filled by Gson, so it has no setters.
 */
public class NewsModel {

    /**
     * Field names, spelling included, are the JSON keys; renaming one leaves it unset.
     */
    private int newId;
    private String newTitle;
    private String newSummary;
    /**
     * Text of the news page (newsPage on the server).
     */
    private String newContent;
    private String imgName;
    /**
     * null when the response lacks the key.
     */
    private String imgTwo;
    private String imgThree;

    public int getNewId() {
        return newId;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public String getNewSummary() {
        return newSummary;
    }

    public String getNewContent() {
        return newContent;
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgTwo() {
        return imgTwo;
    }

    public String getImgThree() {
        return imgThree;
    }
}
