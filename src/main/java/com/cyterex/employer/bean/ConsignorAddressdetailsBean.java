/*
 * Holds a single-address reply: errorCode, msg and a body wrapping one provideAward object with
 * consignee, phone, region, location and yesNo.
 */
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

    public String getMsg() {
        return msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * One object, not a list; it is null when the reply has no such key, so check it before
         * reading any field.
         */
        private ProvideAwardBean provideAward;

        public ProvideAwardBean getProvideAward() {
            return provideAward;
        }

        public static class ProvideAwardBean {
            private String consignee;
            private String phone;
            private String region;
            private String location;
            /**
             * Kept as a raw String; no accessor turns it into a boolean, so callers compare the
             * text themselves.
             */
            private String yesNo;

            public String getConsignee() {
                return consignee;
            }

            public String getPhone() {
                return phone;
            }

            public String getRegion() {
                return region;
            }

            public String getLocation() {
                return location;
            }

            public String getYesNo() {
                return yesNo;
            }
        }
    }
}
