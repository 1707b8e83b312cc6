/*
 * Carries one service request as a header plus a list of per-animal entries. PropagateServiceBean
 * holds the farmer, user, channel and remark, and each list element wraps one
 * PropagateServiceItemBean describing a single animal. The beans only store values; nothing here
 * checks that the list is non-empty, that entries match the header, or that ids are filled.
 */
package com.weltera.newby_common.entity;

import java.util.List;

public class ServiceAddPost {

    private PropagateServiceBean propagateService;
    /**
     * Null until set. The setter keeps the caller's list and the getter returns that same list, so
     * adding to the returned list changes this object's contents.
     */
    private List<PropagateServiceItemVoListBean> propagateServiceItemVoList;

    public PropagateServiceBean getPropagateService() {
        return propagateService;
    }

    public void setPropagateService(PropagateServiceBean propagateService) {
        this.propagateService = propagateService;
    }

    public List<PropagateServiceItemVoListBean> getPropagateServiceItemVoList() {
        return propagateServiceItemVoList;
    }

    public void setPropagateServiceItemVoList(List<PropagateServiceItemVoListBean> propagateServiceItemVoList) {
        this.propagateServiceItemVoList = propagateServiceItemVoList;
    }

    public static class PropagateServiceBean {

        /**
         * Plain int that is 0 when never set; no allowed set of values is enforced.
         */
        private int channel;
        private String farmerId;
        private String remark;
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getFarmerId() {
            return farmerId;
        }

        public void setFarmerId(String farmerId) {
            this.farmerId = farmerId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Adds one level of wrapping around each item, so reading an animal's fields goes through
     * getPropagateServiceItem(), which returns null for an entry built without it.
     */
    public static class PropagateServiceItemVoListBean {

        private PropagateServiceItemBean propagateServiceItem;

        public PropagateServiceItemBean getPropagateServiceItem() {
            return propagateServiceItem;
        }

        public void setPropagateServiceItem(PropagateServiceItemBean propagateServiceItem) {
            this.propagateServiceItem = propagateServiceItem;
        }

        public static class PropagateServiceItemBean {

            private String livestockCode;
            private String livestockId;
            /**
             * livestockType is an int while livestockVariety and livestockCode are strings; none
             * is validated, and an unset type reads 0.
             */
            private int livestockType;
            private String livestockVariety;
            /**
             * Separate from the header's remark, so each animal can carry its own note.
             */
            private String remark;

            public String getLivestockVariety() {
                return livestockVariety;
            }

            public void setLivestockVariety(String livestockVariety) {
                this.livestockVariety = livestockVariety;
            }

            public String getLivestockCode() {
                return livestockCode;
            }

            public void setLivestockCode(String livestockCode) {
                this.livestockCode = livestockCode;
            }

            public String getLivestockId() {
                return livestockId;
            }

            public void setLivestockId(String livestockId) {
                this.livestockId = livestockId;
            }

            public int getLivestockType() {
                return livestockType;
            }

            public void setLivestockType(int livestockType) {
                this.livestockType = livestockType;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
