/*
 * Holds errorCode, msg and a body whose only value is time.
 */
package com.cyterex.employer.bean;

/**
 * Reply of /api/consumePrize/countDown: seconds left in the gift campaign.
 */
public class CountdownBean {

    private String errorCode;
    private String msg;
    private BodyBean body;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * A String, so parse it before counting; it is null when the key is absent.
         */
        private String time;

        public String getTime() {
            return time;
        }
    }
}
