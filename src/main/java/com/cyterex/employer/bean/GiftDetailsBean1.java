/*
 * Holds errorCode, msg and body.giftDetails, one object with pic, prize, route addresses, order id
 * and creation date, all Strings.
 */
package com.cyterex.employer.bean;

/**
 * Reply of /api/providePrize/provideGiftDetails.
 */
public class GiftDetailsBean1 {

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
         * A single object, not a list; it is null when the key is missing.
         */
        private GiftDetailsBean giftDetails;

        public GiftDetailsBean getGiftDetails() {
            return giftDetails;
        }

        public static class GiftDetailsBean {
            private String pic;
            private String prize;
            /**
             * startAddress and endAddress are plain Strings with no structure imposed.
             */
            private String startAddress;
            private String endAddress;
            /**
             * Kept as a String, so an absent key reads as null, not 0.
             */
            private String ordersId;
            /**
             * createDate is raw text; no date parsing happens here.
             */
            private String createDate;

            public String getPic() {
                return pic;
            }

            public String getPrize() {
                return prize;
            }

            public String getStartAddress() {
                return startAddress;
            }

            public String getEndAddress() {
                return endAddress;
            }

            public String getOrdersId() {
                return ordersId;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
