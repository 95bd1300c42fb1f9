/*
 * Plain holder for one order line as it is read back for display, with a getter and setter for
 * each field and no logic of its own. Nothing here checks that totalPrice matches price times a
 * quantity, so screens show whatever amounts the server sent.
 */
package com.teltefen.yuechu.materialrecoverb.model;

import java.math.BigDecimal;

/**
 * One line of the getOrderDetailsById response. expectNumber is what the user ordered,
 * actualNumber what the collector weighed (zero until the order is weighed); totalPrice is the
 * line amount.
 */
public class OrderDetailModel {

    private int commodityId;
    private String commodityName;
    private String icon;
    private String unit;
    /**
     * BigDecimal keeps amounts exact: 0.1 plus 0.2 is exactly 0.3, while with double it is not.
     */
    private BigDecimal price;
    private BigDecimal expectNumber;
    /**
     * Null, not zero, when the response leaves the key out, because Gson leaves a missing object
     * field unset; check it before doing arithmetic.
     */
    private BigDecimal actualNumber;
    private BigDecimal totalPrice;
    /**
     * type and grade are kept as the server's text, with no check on their values.
     */
    private String type;
    private String grade;

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getExpectNumber() {
        return expectNumber;
    }

    public void setExpectNumber(BigDecimal expectNumber) {
        this.expectNumber = expectNumber;
    }

    public BigDecimal getActualNumber() {
        return actualNumber;
    }

    public void setActualNumber(BigDecimal actualNumber) {
        this.actualNumber = actualNumber;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
