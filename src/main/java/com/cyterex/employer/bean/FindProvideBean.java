/*
 * Maps the detail reply of one source: body carries the record in page, the contacts in
 * contactList, plus status and orderTime as strings. The record nests maxLook and recordCount
 * counters, the provider's url, nickName and phone, and a consumeUser holding only a phone. No
 * class declares a setter, so values arrive only by reflection, and a missing key leaves Strings
 * and objects null and ints 0.
 */
package com.cyterex.employer.bean;

import java.util.List;

/**
 * Reply of /api/provideSource/findProvide: one source or order in detail.
 */
public class FindProvideBean {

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
         * Despite its name, page is a single record object, not a list.
         */
        private PageBean page;
        /**
         * Null, not empty, when the reply has no contactList key; check it before iterating.
         */
        private List<ContactListBean> contactList;
        /**
         * status and orderTime stay raw Strings; no accessor parses or validates them.
         */
        private String status;
        private String orderTime;

        public PageBean getPage() {
            return page;
        }

        public List<ContactListBean> getContactList() {
            return contactList;
        }

        public String getStatus() {
            return status;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public static class PageBean {
            /**
             * An int, so a missing id reads as 0.
             */
            private int id;
            private String title;
            private String startAddress;
            private String endAddress;
            private String createDate;
            /**
             * Money is text; parse it before any arithmetic.
             */
            private String money;
            private String orderNum;
            private String vehicleModel;
            private String vehicleLength;
            /**
             * Weight and volume arrive as start/end String pairs; parse them before comparing,
             * since as text "10" sorts before "9".
             */
            private String weightStart;
            private String weightEnd;
            private String volumeStart;
            private String volumeEnd;
            /**
             * The only boxed number here: null means the key was absent, and getLoadingType()
             * passes that null on, so unboxing it to int throws NullPointerException in that case.
             */
            private Integer loadingType;
            private String loadingTime;
            /**
             * pretendNumber, dischargeNumber, pretendDescribe and dpretendDescribe are kept as
             * Strings exactly as sent.
             */
            private String pretendNumber;
            private String dischargeNumber;
            private String pretendDescribe;
            private String dpretendDescribe;
            private String remarks;
            /**
             * maxLook and recordCount each wrap one int; the wrapper is null when missing, while
             * the inner int defaults to 0.
             */
            private MaxLookBean maxLook;
            private RecordCountBean recordCount;
            /**
             * Despite the name, this holds url, nickName and phone rather than an id.
             */
            private ProvideUserIdBean provideUserId;
            /**
             * Carries only a phone; it is null when the reply omits consumeUser.
             */
            private ConsumeUserBean consumeUser;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getStartAddress() {
                return startAddress;
            }

            public String getEndAddress() {
                return endAddress;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getMoney() {
                return money;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getVehicleModel() {
                return vehicleModel;
            }

            public String getVehicleLength() {
                return vehicleLength;
            }

            public String getWeightStart() {
                return weightStart;
            }

            public String getWeightEnd() {
                return weightEnd;
            }

            public String getVolumeStart() {
                return volumeStart;
            }

            public String getVolumeEnd() {
                return volumeEnd;
            }

            public Integer getLoadingType() {
                return loadingType;
            }

            public String getLoadingTime() {
                return loadingTime;
            }

            public String getPretendNumber() {
                return pretendNumber;
            }

            public String getDischargeNumber() {
                return dischargeNumber;
            }

            public String getPretendDescribe() {
                return pretendDescribe;
            }

            public String getDpretendDescribe() {
                return dpretendDescribe;
            }

            public String getRemarks() {
                return remarks;
            }

            public MaxLookBean getMaxLook() {
                return maxLook;
            }

            public RecordCountBean getRecordCount() {
                return recordCount;
            }

            public ProvideUserIdBean getProvideUserId() {
                return provideUserId;
            }

            public ConsumeUserBean getConsumeUser() {
                return consumeUser;
            }

            public static class MaxLookBean {
                private int maxLook;

                public int getMaxLook() {
                    return maxLook;
                }
            }

            public static class RecordCountBean {
                private int recordCount;

                public int getRecordCount() {
                    return recordCount;
                }
            }

            public static class ProvideUserIdBean {
                private String url;
                private String nickName;
                private String phone;

                public String getUrl() {
                    return url;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getPhone() {
                    return phone;
                }
            }

            public static class ConsumeUserBean {
                private String phone;

                public String getPhone() {
                    return phone;
                }
            }
        }

        /**
         * Each contact repeats the user fields url, nickName and phone and adds vehicle number,
         * length, model and a creation date, all Strings.
         */
        public static class ContactListBean {
            private String url;
            private String nickName;
            private String phone;
            private String vehicleNumber;
            private String vehicleLength;
            private String vehicleModel;
            private String createDate;

            public String getUrl() {
                return url;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhone() {
                return phone;
            }

            public String getVehicleNumber() {
                return vehicleNumber;
            }

            public String getVehicleLength() {
                return vehicleLength;
            }

            public String getVehicleModel() {
                return vehicleModel;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
