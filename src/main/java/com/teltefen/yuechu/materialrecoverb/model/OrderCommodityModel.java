package com.teltefen.yuechu.materialrecoverb.model;

import java.math.BigDecimal;

/**
 * One line of an order sent to saveNewOrder: a product with its expected quantity, unit price
 * and the line total (price times quantity). The server prices each line from its own catalogue,
 * so only commodityId and expectNumber are read back.
 */
public class OrderCommodityModel {

    private int commodityId;
    /**
     * BigDecimal keeps decimal quantities such as 2.5 exact in the request body.
     */
    private BigDecimal expectNumber;
    private BigDecimal price;
    /**
     * Price times quantity: 1.20 × 2.5 = 3.000, since multiply adds the scales. Gson sends fields
     * without getters too.
     */
    private BigDecimal totalPrice;
    private String type;
    private String grade;

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public BigDecimal getExpectNumber() {
        return expectNumber;
    }

    public void setExpectNumber(BigDecimal expectNumber) {
        this.expectNumber = expectNumber;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
