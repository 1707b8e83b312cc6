/*
 * Response shape with an integer code, a message and a list of result entries, each pairing one
 * propagate service item record with a detail list whose element type is left open. A reader calls
 * getResult, then each entry's getPropagateServiceItem, to reach the livestock measurements, image
 * references, status and ownership ids. All classes are plain mutable holders, so any field never
 * set keeps its default: 0 for ints, null for strings and lists.
 */
package com.weltera.newby.entity;

import java.util.List;

public class ServiceAddReturn {

    /**
     * Status code of the response. Its meanings are not interpreted anywhere in this class, and it
     * stays 0 when never set.
     */
    private int code;
    private String message;
    /**
     * Stays null rather than empty unless it is set, so callers iterating it must check for null
     * first.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One result entry, made up of a single item record plus its detail list.
     */
    public static class ResultBean {

        private PropagateServiceItemBean propagateServiceItem;
        /**
         * Declared as a wildcard list, so elements can only be read as Object. A caller has to
         * cast or convert them to use any of their fields.
         */
        private List<?> propagateServiceItemDetailVoList;

        public PropagateServiceItemBean getPropagateServiceItem() {
            return propagateServiceItem;
        }

        public void setPropagateServiceItem(PropagateServiceItemBean propagateServiceItem) {
            this.propagateServiceItem = propagateServiceItem;
        }

        public List<?> getPropagateServiceItemDetailVoList() {
            return propagateServiceItemDetailVoList;
        }

        public void setPropagateServiceItemDetailVoList(List<?> propagateServiceItemDetailVoList) {
            this.propagateServiceItemDetailVoList = propagateServiceItemDetailVoList;
        }

        /**
         * Flat record of one service item: ids linking it to its service, livestock and user,
         * three image references, size and weight figures, and status flags.
         */
        public static class PropagateServiceItemBean {

            private String createDate;
            private String id;
            /**
             * Body, head and tail images are three separate string fields rather than a list, so
             * each one has its own getter and setter.
             */
            private String imageBody;
            private String imageHead;
            private String imageTail;
            private String livestockCode;
            /**
             * Height, length, width and weight are ints, so a fractional value cannot be held. The
             * unit is not stated in this class.
             */
            private int livestockHeight;
            private String livestockId;
            private int livestockLength;
            /**
             * Livestock type is a numeric code, the same int form used by livestockType in the
             * sheep add request.
             */
            private int livestockType;
            private int livestockWeight;
            private int livestockWidth;
            private String propagateServiceId;
            private String propagateServiceItemId;
            private String remark;
            /**
             * Status and usable are numeric flags whose meanings are not defined in this class.
             */
            private int status;
            private String updateDate;
            private int usable;
            private String userId;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImageBody() {
                return imageBody;
            }

            public void setImageBody(String imageBody) {
                this.imageBody = imageBody;
            }

            public String getImageHead() {
                return imageHead;
            }

            public void setImageHead(String imageHead) {
                this.imageHead = imageHead;
            }

            public String getImageTail() {
                return imageTail;
            }

            public void setImageTail(String imageTail) {
                this.imageTail = imageTail;
            }

            public String getLivestockCode() {
                return livestockCode;
            }

            public void setLivestockCode(String livestockCode) {
                this.livestockCode = livestockCode;
            }

            public int getLivestockHeight() {
                return livestockHeight;
            }

            public void setLivestockHeight(int livestockHeight) {
                this.livestockHeight = livestockHeight;
            }

            public String getLivestockId() {
                return livestockId;
            }

            public void setLivestockId(String livestockId) {
                this.livestockId = livestockId;
            }

            public int getLivestockLength() {
                return livestockLength;
            }

            public void setLivestockLength(int livestockLength) {
                this.livestockLength = livestockLength;
            }

            public int getLivestockType() {
                return livestockType;
            }

            public void setLivestockType(int livestockType) {
                this.livestockType = livestockType;
            }

            public int getLivestockWeight() {
                return livestockWeight;
            }

            public void setLivestockWeight(int livestockWeight) {
                this.livestockWeight = livestockWeight;
            }

            public int getLivestockWidth() {
                return livestockWidth;
            }

            public void setLivestockWidth(int livestockWidth) {
                this.livestockWidth = livestockWidth;
            }

            public String getPropagateServiceId() {
                return propagateServiceId;
            }

            public void setPropagateServiceId(String propagateServiceId) {
                this.propagateServiceId = propagateServiceId;
            }

            public String getPropagateServiceItemId() {
                return propagateServiceItemId;
            }

            public void setPropagateServiceItemId(String propagateServiceItemId) {
                this.propagateServiceItemId = propagateServiceItemId;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public int getUsable() {
                return usable;
            }

            public void setUsable(int usable) {
                this.usable = usable;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
