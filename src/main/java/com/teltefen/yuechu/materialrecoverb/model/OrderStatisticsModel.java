/*
 * Mutable, Serializable record for one order as listed by ApiService.getOrder, combining order
 * state, timestamps, amounts, contact details and coordinates. It holds values only, with no
 * validation, defaults or derived fields, so primitives start at 0 and references at null until
 * set. Because it implements Serializable it can go through Java object serialization, which
 * succeeds only when whatever sits in its Object-typed fields is itself serializable.
 */
package com.teltefen.yuechu.materialrecoverb.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderStatisticsModel implements Serializable {

    /**
     * Ids and state codes are ints, so an absent value arrives as 0; this class gives no meaning
     * to the numeric state values.
     */
    private int orderId;
    private int userId;
    private int salesManId;
    private int fPriceClassID;
    private int state;
    private int wareState;
    private int withdrawState;
    /**
     * tradingTime, createTime, receiptTime and putForwardTime are typed Object and stored as
     * handed over, so callers must check the runtime type before casting or formatting them;
     * lowerOrderTime, by contrast, is a String.
     */
    private Object tradingTime;
    /**
     * Money is held as BigDecimal, which keeps decimal amounts exact; compare with compareTo
     * rather than equals, since equals also compares scale (2.0 and 2.00 are not equal).
     */
    private BigDecimal transactionAmount;
    private String cancelReason;
    private Object createTime;
    private String lowerOrderTime;
    private Object receiptTime;
    private Object putForwardTime;
    private String categoryImg;
    private String fPriceClassName;
    private String name;
    private String phone;
    private String fullAddress;
    /**
     * fOrderCounts is a plain int with no link to any list in this class; nothing here keeps it in
     * step with other fields.
     */
    private int fOrderCounts;
    private BigDecimal unWithdrawDeposit;
    private BigDecimal withdrawDeposit;
    /**
     * Coordinates are primitive doubles, so an order without a location reads as 0.0, 0.0 rather
     * than null.
     */
    private double longitude;
    private double latitude;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSalesManId() {
        return salesManId;
    }

    public void setSalesManId(int salesManId) {
        this.salesManId = salesManId;
    }

    public int getfPriceClassID() {
        return fPriceClassID;
    }

    public void setfPriceClassID(int fPriceClassID) {
        this.fPriceClassID = fPriceClassID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWareState() {
        return wareState;
    }

    public void setWareState(int wareState) {
        this.wareState = wareState;
    }

    public int getWithdrawState() {
        return withdrawState;
    }

    public void setWithdrawState(int withdrawState) {
        this.withdrawState = withdrawState;
    }

    public Object getTradingTime() {
        return tradingTime;
    }

    public void setTradingTime(Object tradingTime) {
        this.tradingTime = tradingTime;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public String getLowerOrderTime() {
        return lowerOrderTime;
    }

    public void setLowerOrderTime(String lowerOrderTime) {
        this.lowerOrderTime = lowerOrderTime;
    }

    public Object getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(Object receiptTime) {
        this.receiptTime = receiptTime;
    }

    public Object getPutForwardTime() {
        return putForwardTime;
    }

    public void setPutForwardTime(Object putForwardTime) {
        this.putForwardTime = putForwardTime;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    /**
     * This getter and setter capitalise the F (getFPriceClassName), while getfOrderCounts keeps it
     * lowercase; keep both spellings when refactoring, because callers bind to these names.
     */
    public String getFPriceClassName() {
        return fPriceClassName;
    }

    public void setFPriceClassName(String fPriceClassName) {
        this.fPriceClassName = fPriceClassName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public int getfOrderCounts() {
        return fOrderCounts;
    }

    public void setfOrderCounts(int fOrderCounts) {
        this.fOrderCounts = fOrderCounts;
    }

    public BigDecimal getUnWithdrawDeposit() {
        return unWithdrawDeposit;
    }

    public void setUnWithdrawDeposit(BigDecimal unWithdrawDeposit) {
        this.unWithdrawDeposit = unWithdrawDeposit;
    }

    public BigDecimal getWithdrawDeposit() {
        return withdrawDeposit;
    }

    public void setWithdrawDeposit(BigDecimal withdrawDeposit) {
        this.withdrawDeposit = withdrawDeposit;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
