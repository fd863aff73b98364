/*
 * Holds errorCode, msg and a body with three parts: isRealName as a String flag, a realName object
 * whose only field is messages, and provideUser with url, nickName, money and three company
 * fields.
 */
package com.cyterex.employer.bean;

/**
 * Reply of /api/provide/findUser: the logged-in consignor.
 */
public class FindUserBean {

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
         * A String, not a boolean; callers compare its text, and null means the key was absent.
         */
        private String isRealName;
        /**
         * May be null independently of isRealName; no code here ties the two together.
         */
        private RealNameBean realName;
        private ProvideUserBean provideUser;

        public String getIsRealName() {
            return isRealName;
        }

        public RealNameBean getRealName() {
            return realName;
        }

        public ProvideUserBean getProvideUser() {
            return provideUser;
        }

        public static class RealNameBean {
            private String messages;

            public String getMessages() {
                return messages;
            }
        }

        public static class ProvideUserBean {
            private String url;
            private String nickName;
            /**
             * Money stays text; parse it before arithmetic.
             */
            private String money;
            /**
             * companyName, companyAddress and companyDescribe are null when the reply omits them.
             */
            private String companyName;
            private String companyAddress;
            private String companyDescribe;

            public String getUrl() {
                return url;
            }

            public String getNickName() {
                return nickName;
            }

            public String getMoney() {
                return money;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanyAddress() {
                return companyAddress;
            }

            public String getCompanyDescribe() {
                return companyDescribe;
            }
        }
    }
}
