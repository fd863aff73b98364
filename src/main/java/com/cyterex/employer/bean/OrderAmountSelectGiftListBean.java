/*
 * Holds errorCode, msg and body.list, whose entries give a gift id, pic and prize as Strings.
 */
package com.cyterex.employer.bean;

import java.util.List;

/**
 * Reply of /api/consumePrize/receive: the gifts an order amount may claim.
 */
public class OrderAmountSelectGiftListBean {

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
         * Null, not empty, when the key is missing; check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * A String id, so compare it with equals, not ==.
             */
            private String id;
            private String pic;
            private String prize;

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getPrize() {
                return prize;
            }
        }
    }
}
