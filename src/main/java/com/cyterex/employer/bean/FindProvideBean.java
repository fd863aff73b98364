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
        private List<ContactListBean> contactList;
        private String status;
        private String orderTime;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<ContactListBean> getContactList() {
            return contactList;
        }

        public void setContactList(List<ContactListBean> contactList) {
            this.contactList = contactList;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public static class PageBean {
            private int id;
            private String title;
            private String startAddress;
            private String endAddress;
            private String createDate;
            private String money;
            private String orderNum;
            private String vehicleModel;
            private String vehicleLength;
            private String weightStart;
            private String weightEnd;
            private String volumeStart;
            private String volumeEnd;
            private Integer loadingType;
            private String loadingTime;
            private String pretendNumber;
            private String dischargeNumber;
            private String pretendDescribe;
            private String dpretendDescribe;
            private String remarks;
            private MaxLookBean maxLook;
            private RecordCountBean recordCount;
            private ProvideUserIdBean provideUserId;
            private ConsumeUserBean consumeUser;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getVehicleModel() {
                return vehicleModel;
            }

            public void setVehicleModel(String vehicleModel) {
                this.vehicleModel = vehicleModel;
            }

            public String getVehicleLength() {
                return vehicleLength;
            }

            public void setVehicleLength(String vehicleLength) {
                this.vehicleLength = vehicleLength;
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

            public Integer getLoadingType() {
                return loadingType;
            }

            public void setLoadingType(Integer loadingType) {
                this.loadingType = loadingType;
            }

            public String getLoadingTime() {
                return loadingTime;
            }

            public void setLoadingTime(String loadingTime) {
                this.loadingTime = loadingTime;
            }

            public String getPretendNumber() {
                return pretendNumber;
            }

            public void setPretendNumber(String pretendNumber) {
                this.pretendNumber = pretendNumber;
            }

            public String getDischargeNumber() {
                return dischargeNumber;
            }

            public void setDischargeNumber(String dischargeNumber) {
                this.dischargeNumber = dischargeNumber;
            }

            public String getPretendDescribe() {
                return pretendDescribe;
            }

            public void setPretendDescribe(String pretendDescribe) {
                this.pretendDescribe = pretendDescribe;
            }

            public String getDpretendDescribe() {
                return dpretendDescribe;
            }

            public void setDpretendDescribe(String dpretendDescribe) {
                this.dpretendDescribe = dpretendDescribe;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public MaxLookBean getMaxLook() {
                return maxLook;
            }

            public void setMaxLook(MaxLookBean maxLook) {
                this.maxLook = maxLook;
            }

            public RecordCountBean getRecordCount() {
                return recordCount;
            }

            public void setRecordCount(RecordCountBean recordCount) {
                this.recordCount = recordCount;
            }

            public ProvideUserIdBean getProvideUserId() {
                return provideUserId;
            }

            public void setProvideUserId(ProvideUserIdBean provideUserId) {
                this.provideUserId = provideUserId;
            }

            public ConsumeUserBean getConsumeUser() {
                return consumeUser;
            }

            public void setConsumeUser(ConsumeUserBean consumeUser) {
                this.consumeUser = consumeUser;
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

            public static class RecordCountBean {
                private int recordCount;

                public int getRecordCount() {
                    return recordCount;
                }

                public void setRecordCount(int recordCount) {
                    this.recordCount = recordCount;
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

            public static class ConsumeUserBean {
                private String phone;

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }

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

            public String getVehicleNumber() {
                return vehicleNumber;
            }

            public void setVehicleNumber(String vehicleNumber) {
                this.vehicleNumber = vehicleNumber;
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

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }
    }
}
