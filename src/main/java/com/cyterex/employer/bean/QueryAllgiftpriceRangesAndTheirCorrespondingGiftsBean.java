/*
 * Models a two-level list: body.list holds ListBeanX ranges with min and max bounds, and each
 * range holds its own list of gifts with pic and prize.
 */
package com.cyterex.employer.bean;

import java.util.List;

/**
 * Reply of /api/gift/findSection: the price ranges and their gifts.
 */
public class QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean {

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
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            /**
             * Bounds are Strings, so parse them before comparing an amount: as text "100" sorts
             * before "20".
             */
            private String min;
            private String max;
            /**
             * The inner list is null, not empty, for a range without a list key.
             */
            private List<ListBean> list;

            public String getMin() {
                return min;
            }

            public String getMax() {
                return max;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String pic;
                private String prize;

                public String getPic() {
                    return pic;
                }

                public String getPrize() {
                    return prize;
                }
            }
        }
    }
}
