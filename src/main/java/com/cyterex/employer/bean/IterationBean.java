/*
 * Holds errorCode, msg and body.data with number, content, url and isStronger, all Strings.
 */
package com.cyterex.employer.bean;

/**
 * Reply of /api/edition/iteration: the newer version, if any.
 */
public class IterationBean {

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
         * Check data for null before use; a reply without it leaves this field null.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * number is text, so compare versions only after parsing: as text "10" sorts before
             * "9".
             */
            private String number;
            private String content;
            private String url;
            /**
             * isStronger is a raw String, not a boolean.
             */
            private String isStronger;

            public String getNumber() {
                return number;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public String getIsStronger() {
                return isStronger;
            }
        }
    }
}
