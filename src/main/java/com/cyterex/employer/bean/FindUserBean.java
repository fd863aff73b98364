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
        private String isRealName;
        private RealNameBean realName;
        private ProvideUserBean provideUser;

        public String getIsRealName() {
            return isRealName;
        }

        public void setIsRealName(String isRealName) {
            this.isRealName = isRealName;
        }

        public RealNameBean getRealName() {
            return realName;
        }

        public void setRealName(RealNameBean realName) {
            this.realName = realName;
        }

        public ProvideUserBean getProvideUser() {
            return provideUser;
        }

        public void setProvideUser(ProvideUserBean provideUser) {
            this.provideUser = provideUser;
        }

        public static class RealNameBean {
            private String messages;

            public String getMessages() {
                return messages;
            }

            public void setMessages(String messages) {
                this.messages = messages;
            }
        }

        public static class ProvideUserBean {
            private String url;
            private String nickName;
            private String money;
            private String companyName;
            private String companyAddress;
            private String companyDescribe;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyAddress() {
                return companyAddress;
            }

            public void setCompanyAddress(String companyAddress) {
                this.companyAddress = companyAddress;
            }

            public String getCompanyDescribe() {
                return companyDescribe;
            }

            public void setCompanyDescribe(String companyDescribe) {
                this.companyDescribe = companyDescribe;
            }
        }
    }
}
