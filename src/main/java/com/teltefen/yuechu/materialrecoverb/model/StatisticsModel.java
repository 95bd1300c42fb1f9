/*
 * Mutable data holder for the single order-audit summary returned by ApiService.queryOrderAudit.
 * It carries most fields of OrderStatisticsModel, but it has classifyId where that class has
 * fPriceClassID, types several text fields as Object, has no coordinates and is not Serializable.
 * Getters return exactly what setters stored, with no checks.
 */
package com.teltefen.yuechu.materialrecoverb.model;

import java.math.BigDecimal;

public class StatisticsModel {

    private int orderId;
    private int userId;
    private int salesManId;
    private int classifyId;
    /**
     * state, wareState and withdrawState are raw int codes; this class attaches no meaning or
     * range to them.
     */
    private int state;
    private int wareState;
    private int withdrawState;
    /**
     * The four time fields are Object as well; only lowerOrderTime is a typed String.
     */
    private Object tradingTime;
    private BigDecimal transactionAmount;
    /**
     * cancelReason, categoryImg, fPriceClassName, name, phone and fullAddress are Object, not
     * String, so whatever value is set is kept as is. Cast only after an instanceof check, or use
     * String.valueOf, which turns null into the text "null".
     */
    private Object cancelReason;
    private Object createTime;
    private String lowerOrderTime;
    private Object receiptTime;
    private Object putForwardTime;
    private Object categoryImg;
    private Object fPriceClassName;
    private Object name;
    private Object phone;
    private Object fullAddress;
    /**
     * Unset ints read as 0, so a count of 0 here cannot be told apart from a summary that omitted
     * it.
     */
    private int fOrderCounts;
    /**
     * Both deposit amounts are BigDecimal and stay null when not set; guard before calling add or
     * compareTo, which throw NullPointerException on a null operand.
     */
    private BigDecimal unWithdrawDeposit;
    private BigDecimal withdrawDeposit;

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

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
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

    public Object getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(Object cancelReason) {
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

    public Object getCategoryImg() {
        return categoryImg;
    }

    public void setCategoryImg(Object categoryImg) {
        this.categoryImg = categoryImg;
    }

    public Object getFPriceClassName() {
        return fPriceClassName;
    }

    public void setFPriceClassName(Object fPriceClassName) {
        this.fPriceClassName = fPriceClassName;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getPhone() {
        return phone;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public Object getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(Object fullAddress) {
        this.fullAddress = fullAddress;
    }

    /**
     * Named getFOrderCounts with a capital F, unlike getfOrderCounts in OrderStatisticsModel; code
     * that moves values between the two classes must use each spelling.
     */
    public int getFOrderCounts() {
        return fOrderCounts;
    }

    public void setFOrderCounts(int fOrderCounts) {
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
}
