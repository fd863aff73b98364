package com.cyterex.employer.bean;

/**
 * Reply of /api/location/getProvideAward and /api/location/provideYesLocation: one address.
 */
public class ConsignorAddressdetailsBean {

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
        private ProvideAwardBean provideAward;

        public ProvideAwardBean getProvideAward() {
            return provideAward;
        }

        public void setProvideAward(ProvideAwardBean provideAward) {
            this.provideAward = provideAward;
        }

        public static class ProvideAwardBean {
            private String consignee;
            private String phone;
            private String region;
            private String location;
            private String yesNo;

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getYesNo() {
                return yesNo;
            }

            public void setYesNo(String yesNo) {
                this.yesNo = yesNo;
            }
        }
    }
}
