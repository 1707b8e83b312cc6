/*
 * Request body for adding livestock to a propagate service. It holds one service header with a
 * channel number and service id, plus a list of wrappers. Each wrapper holds one item that
 * identifies an animal by id, code, variety and type, with an optional remark. Building a request
 * means creating the item, wrapping it, and adding the wrapper to the list.
 */
package com.weltera.newby.entity;

import java.util.List;

public class ServiceSheepAddPost {

    private PropagateServiceBean propagateService;
    /**
     * Null until set, not an empty list.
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
         * Channel is a plain int. NewByApplication registers channel 1 with other modules, but
         * nothing here fills this field in automatically.
         */
        private int channel;
        private String propagateServiceId;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getPropagateServiceId() {
            return propagateServiceId;
        }

        public void setPropagateServiceId(String propagateServiceId) {
            this.propagateServiceId = propagateServiceId;
        }
    }

    /**
     * Wrapper holding exactly one item, with no fields of its own.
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

            private String livestockVariety;
            private String livestockCode;
            private String livestockId;
            /**
             * Livestock type is an int code while variety is a string, unlike the int variety in
             * the result request.
             */
            private int livestockType;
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
