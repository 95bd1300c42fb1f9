/*
 * Plain profile holder with a getter and setter for each field and no logic. Every field is
 * written out when the object is serialized, so any new field must itself be Serializable; String,
 * the primitives and BigDecimal all are.
 */
package com.teltefen.yuechu.materialrecoverb.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Response body of editUserInfo: the user's profile. Serializable because MyFragment passes it
 * to EditActivity in an Intent. areaList is the area's name, integral the balance in yuan.
 */
public class PersonalModel implements Serializable {

    private String userName;
    private String name;
    private String idCard;
    private String phone;
    /**
     * Id of the user's area; areaList holds the same area's name, so when one changes the other
     * should change with it.
     */
    private int areaId;
    private String areaList;
    private String fullAddress;
    private String userPassword;
    /**
     * Doubles keep their default of 0 when the response leaves them out, the same value
     * MapActivity returns when it has no fix.
     */
    private double latitude;
    private double longitude;
    private String openBank;
    /**
     * Kept as text, since a number type would drop leading zeros and could not hold every long
     * card number.
     */
    private String bankCard;
    /**
     * BigDecimal keeps the yuan balance exact, so adding 0.10 and 0.20 gives exactly 0.30; it is
     * null if the response omits it.
     */
    private BigDecimal integral;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaList() {
        return areaList;
    }

    public void setAreaList(String areaList) {
        this.areaList = areaList;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public BigDecimal getIntegral() {
        return integral;
    }

    public void setIntegral(BigDecimal integral) {
        this.integral = integral;
    }
}
