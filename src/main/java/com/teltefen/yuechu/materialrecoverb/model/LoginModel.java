package com.teltefen.yuechu.materialrecoverb.model;

/**
 * Response body of login: the id of the user that logged in.
 */
public class LoginModel {

    /**
     * 0 when the response has no userId, since Gson leaves the int at its default.
     */
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
