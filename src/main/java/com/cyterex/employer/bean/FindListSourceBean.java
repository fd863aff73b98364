/*
 * Maps one page of sources: body.page.list holds ListBean entries, each with route, vehicle,
 * weight and volume ranges, money, creation date and two nested objects. Only ListBean and
 * ProvideUserIdBean declare setters, for maxLook, createDate, provideUserId and url, so a caller
 * can replace those values after parsing; every other field is read-only.
 */
package com.cyterex.employer.bean;

import java.util.List;

/**
 * Reply of /api/provideSource/findListSource: one page of the user's sources.
 */
public class FindListSourceBean {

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
        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {
            /**
             * Null, not empty, when the reply has no list key; callers should iterate it only
             * after a null check.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                /**
                 * An int, so an absent id reads as 0 and cannot be told apart from a real id of 0.
                 */
                private int id;
                private String startAddress;
                private String endAddress;
                private String vehicleLength;
                private String vehicleModel;
                private String vehicleNumber;
                /**
                 * Weight and volume come as start/end pairs of Strings; compare them numerically
                 * only after parsing, since as text "10" sorts before "9".
                 */
                private String weightStart;
                private String weightEnd;
                private String volumeStart;
                private String volumeEnd;
                /**
                 * A nested object holding an int, not a plain number. A missing object makes
                 * getMaxLook() here return null, so check it before calling getMaxLook() on it.
                 */
                private MaxLookBean maxLook;
                private String createDate;
                /**
                 * Money stays a String, so no rounding happens here; parse it where arithmetic is
                 * needed.
                 */
                private String money;
                /**
                 * Despite its name, this holds an object with url, nickName and phone, not an id.
                 */
                private ProvideUserIdBean provideUserId;

                public int getId() {
                    return id;
                }

                public String getStartAddress() {
                    return startAddress;
                }

                public String getEndAddress() {
                    return endAddress;
                }

                public String getVehicleLength() {
                    return vehicleLength;
                }

                public String getVehicleModel() {
                    return vehicleModel;
                }

                public String getVehicleNumber() {
                    return vehicleNumber;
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

                public MaxLookBean getMaxLook() {
                    return maxLook;
                }

                public void setMaxLook(MaxLookBean maxLook) {
                    this.maxLook = maxLook;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public String getMoney() {
                    return money;
                }

                public ProvideUserIdBean getProvideUserId() {
                    return provideUserId;
                }

                public void setProvideUserId(ProvideUserIdBean provideUserId) {
                    this.provideUserId = provideUserId;
                }

                public static class MaxLookBean {
                    /**
                     * Defaults to 0 when the key is missing.
                     */
                    private int maxLook;

                    public int getMaxLook() {
                        return maxLook;
                    }
                }

                public static class ProvideUserIdBean {
                    private String url;
                    private String nickName;
                    private String phone;

                    public String getUrl() {
                        return url;
                    }

                    /**
                     * Lets a caller swap the url after parsing; it is the only setter in this
                     * class.
                     */
                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getNickName() {
                        return nickName;
                    }

                    public String getPhone() {
                        return phone;
                    }
                }
            }
        }
    }
}
