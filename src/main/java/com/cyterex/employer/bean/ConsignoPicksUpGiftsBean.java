package com.cyterex.employer.bean;

/**
 * Reply of the gift claim and the address add/update/delete calls.
 */
public class ConsignoPicksUpGiftsBean {

    /**
     * These replies carry only a status and a message, with no body.
     */
    private String errorCode;
    private String msg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
