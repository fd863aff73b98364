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

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String cardJustUrl;
            private String cardBackUrl;
            private String cardName;
            private String cardNumber;

            public String getCardJustUrl() {
                return cardJustUrl;
            }

            public void setCardJustUrl(String cardJustUrl) {
                this.cardJustUrl = cardJustUrl;
            }

            public String getCardBackUrl() {
                return cardBackUrl;
            }

            public void setCardBackUrl(String cardBackUrl) {
                this.cardBackUrl = cardBackUrl;
            }

            public String getCardName() {
                return cardName;
            }

            public void setCardName(String cardName) {
                this.cardName = cardName;
            }

            public String getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
            }
        }
    }
}
