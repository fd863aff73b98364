/*
 * Holds errorCode, msg and body.data, whose four String fields give the two card image URLs, the
 * card name and the card number.
 */
package com.cyterex.employer.bean;

/**
 * Reply of /api/provideRealName/findRealName.
 */
public class FindRealNameBean {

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
         * Check data for null before reading the card fields; a missing key leaves it null.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * cardJustUrl and cardBackUrl are separate URLs, each null when absent.
             */
            private String cardJustUrl;
            private String cardBackUrl;
            private String cardName;
            private String cardNumber;

            public String getCardJustUrl() {
                return cardJustUrl;
            }

            public String getCardBackUrl() {
                return cardBackUrl;
            }

            public String getCardName() {
                return cardName;
            }

            public String getCardNumber() {
                return cardNumber;
            }
        }
    }
}
