/*
 * Holds errorCode, msg and body.list; each entry gives id, pic, consignee, shippingStatus,
 * deliveryTime and the start and end addresses, all as Strings.
 */
package com.cyterex.employer.bean;

import java.util.List;

/**
 * Reply of /api/providePrize/provideGiftList: the user's claimed gifts.
 */
public class MyGiftListBean {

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
         * Null, not empty, when the key is missing; iterate only after a null check.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String pic;
            private String consignee;
            /**
             * shippingStatus is raw text; no accessor maps it to a state.
             */
            private String shippingStatus;
            /**
             * deliveryTime is kept as sent, with no date parsing; it reads null when absent.
             */
            private String deliveryTime;
            private String startAddress;
            private String endAddress;

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getShippingStatus() {
                return shippingStatus;
            }

            public String getDeliveryTime() {
                return deliveryTime;
            }

            public String getStartAddress() {
                return startAddress;
            }

            public String getEndAddress() {
                return endAddress;
            }
        }
    }
}
