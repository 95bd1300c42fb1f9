/*
 * Holds one withdrawal as read from the server, with a getter and setter for each field and no
 * logic.
 */
package com.teltefen.yuechu.materialrecoverb.model;

import java.math.BigDecimal;

/**
 * One entry of the withdrawRecord response. state 1 means paid; any other state is under review.
 */
public class WithdrawRecordModel {

    private int withdrawId;
    private BigDecimal withdrawMoney;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    private String withdrawTime;
    /**
     * An int defaults to 0 when the key is missing, which counts as under review, because only 1
     * means paid.
     */
    private int state;

    public int getWithdrawId() {
        return withdrawId;
    }

    public void setWithdrawId(int withdrawId) {
        this.withdrawId = withdrawId;
    }

    public BigDecimal getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(BigDecimal withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public void setWithdrawTime(String withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
