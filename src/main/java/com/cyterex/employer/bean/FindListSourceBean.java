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
        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static class PageBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private int id;
                private String startAddress;
                private String endAddress;
                private String vehicleLength;
                private String vehicleModel;
                private String vehicleNumber;
                private String weightStart;
                private String weightEnd;
                private String volumeStart;
                private String volumeEnd;
                private MaxLookBean maxLook;
                private String createDate;
                private String money;
                private ProvideUserIdBean provideUserId;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getStartAddress() {
                    return startAddress;
                }

                public void setStartAddress(String startAddress) {
                    this.startAddress = startAddress;
                }

                public String getEndAddress() {
                    return endAddress;
                }

                public void setEndAddress(String endAddress) {
                    this.endAddress = endAddress;
                }

                public String getVehicleLength() {
                    return vehicleLength;
                }

                public void setVehicleLength(String vehicleLength) {
                    this.vehicleLength = vehicleLength;
                }

                public String getVehicleModel() {
                    return vehicleModel;
                }

                public void setVehicleModel(String vehicleModel) {
                    this.vehicleModel = vehicleModel;
                }

                public String getVehicleNumber() {
                    return vehicleNumber;
                }

                public void setVehicleNumber(String vehicleNumber) {
                    this.vehicleNumber = vehicleNumber;
                }

                public String getWeightStart() {
                    return weightStart;
                }

                public void setWeightStart(String weightStart) {
                    this.weightStart = weightStart;
                }

                public String getWeightEnd() {
                    return weightEnd;
                }

                public void setWeightEnd(String weightEnd) {
                    this.weightEnd = weightEnd;
                }

                public String getVolumeStart() {
                    return volumeStart;
                }

                public void setVolumeStart(String volumeStart) {
                    this.volumeStart = volumeStart;
                }

                public String getVolumeEnd() {
                    return volumeEnd;
                }

                public void setVolumeEnd(String volumeEnd) {
                    this.volumeEnd = volumeEnd;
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

                public void setMoney(String money) {
                    this.money = money;
                }

                public ProvideUserIdBean getProvideUserId() {
                    return provideUserId;
                }

                public void setProvideUserId(ProvideUserIdBean provideUserId) {
                    this.provideUserId = provideUserId;
                }

                public static class MaxLookBean {
                    private int maxLook;

                    public int getMaxLook() {
                        return maxLook;
                    }

                    public void setMaxLook(int maxLook) {
                        this.maxLook = maxLook;
                    }
                }

                public static class ProvideUserIdBean {
                    private String url;
                    private String nickName;
                    private String phone;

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

                    public String getPhone() {
                        return phone;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }
                }
            }
        }
    }
}
