/*
 * Mutable holder for one category entry in the list returned by ApiService.getClassifyList; it
 * does no checks or conversion, so each getter returns exactly what its setter last stored.
 */
package com.teltefen.yuechu.materialrecoverb.model;

public class ClassifyModel {

    /**
     * Int ids default to 0 when the data never sets them, so 0 cannot be told apart from a missing
     * id.
     */
    private int categoryId;
    private int fPriceClassID;
    private String fPriceClassName;
    private int sPriceClassID;
    private String sPriceClassName;
    private String categoryImg;
    /**
     * The three time fields are kept as raw strings; nothing here parses or validates their
     * format.
     */
    private String createTime;
    private String createUser;
    private String modifyTime;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Accessors for the prefixed fields keep a lowercase letter after get, e.g. getfPriceClassID;
     * rename with care, since callers use these exact names.
     */
    public int getfPriceClassID() {
        return fPriceClassID;
    }

    public void setfPriceClassID(int fPriceClassID) {
        this.fPriceClassID = fPriceClassID;
    }

    public String getfPriceClassName() {
        return fPriceClassName;
    }

    public void setfPriceClassName(String fPriceClassName) {
        this.fPriceClassName = fPriceClassName;
    }

    public int getsPriceClassID() {
        return sPriceClassID;
    }

    public void setsPriceClassID(int sPriceClassID) {
        this.sPriceClassID = sPriceClassID;
    }

    public String getsPriceClassName() {
        return sPriceClassName;
    }

    public void setsPriceClassName(String sPriceClassName) {
        this.sPriceClassName = sPriceClassName;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
