package com.teltefen.yuechu.materialrecoverb.net;

/**
 * The server's answer envelope, {"code": 200, "msg": "...", "data": ...}: code 200 is success,
 * anything else a refusal explained by msg.
 */
public class HttpResponse<T> {

    /**
     * Only this exact code counts as success. An int left unset reads 0, so an answer without a
     * code is a refusal.
     */
    private static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
