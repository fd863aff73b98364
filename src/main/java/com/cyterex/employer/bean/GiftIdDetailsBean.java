/*
 * Holds errorCode, msg and body.gift, whose only values are pic and prize.
 */
package com.cyterex.employer.bean;

/**
 * Reply of /api/gift/findById.
 */
public class GiftIdDetailsBean {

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
         * Null when the reply has no gift key; both inner Strings are null when their keys are
         * missing.
         */
        private GiftBean gift;

        public GiftBean getGift() {
            return gift;
        }

        public static class GiftBean {
            private String pic;
            private String prize;

            public String getPic() {
                return pic;
            }

            public String getPrize() {
                return prize;
            }
        }
    }
}
