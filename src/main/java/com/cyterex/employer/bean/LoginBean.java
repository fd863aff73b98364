/*
 * Reads only errorCode and body.token; unlike the other replies, it declares no msg field.
 */
package com.cyterex.employer.bean;

/**
 * Reply of /api/provide/login.
 */
public class LoginBean {

    private String errorCode;
    private BodyBean body;

    public String getErrorCode() {
        return errorCode;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when the reply has no token key.
         */
        private String token;

        public String getToken() {
            return token;
        }
    }
}
