package com.cyterex.employer.bean;

/**
 * Reply of /api/helpCenter/get: only the envelope is read.
 */
public class HelpCenterBean1 {

    private String errorCode;
    private String msg;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
