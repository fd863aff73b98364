package com.cyterex.employer.bean;

/**
 * Reply of the calls that only report success or failure.
 */
public class SimpleBean {

    /**
     * Kept as a String, so any check against a code must compare strings, not numbers.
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
