/*
 * Holds the address-list reply: errorCode, msg and a body whose list entries carry id, consignee,
 * region and location, all as strings.
 */
package com.cyterex.employer.bean;

import java.util.List;

/**
 * Reply of /api/location/findProvideAwardList: the user's delivery addresses.
 */
public class ConsignorAddressListBean {

    /**
     * No class here declares a setter, so values arrive only by reflection. A missing key leaves
     * the field null, and codes compare with equals.
     */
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Kept as a String, unlike the int ids in the source replies.
             */
            private String id;
            private String consignee;
            private String region;
            private String location;

            public String getId() {
                return id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getRegion() {
                return region;
            }

            public String getLocation() {
                return location;
            }
        }
    }
}
