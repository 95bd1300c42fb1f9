/*
 * Holds the saveNewOrder body; Gson names the JSON keys after these fields, so renaming a field
 * changes the request.
 */
package com.teltefen.yuechu.materialrecoverb.model;

import java.util.List;

/**
 * JSON body of saveNewOrder: the user, the product category and the order lines.
 */
public class OrderModel {

    private int userId;
    private int fPriceClassID;
    /**
     * One entry for each product line; stays null until setDataJson is called.
     */
    private List<OrderCommodityModel> dataJson;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getfPriceClassID() {
        return fPriceClassID;
    }

    public void setfPriceClassID(int fPriceClassID) {
        this.fPriceClassID = fPriceClassID;
    }

    public List<OrderCommodityModel> getDataJson() {
        return dataJson;
    }

    public void setDataJson(List<OrderCommodityModel> dataJson) {
        this.dataJson = dataJson;
    }
}
