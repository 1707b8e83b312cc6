/*
 * Gathers the data for one sheep record: paging values, the animal's main record, a list of image
 * attachments and a top-level id. UserLivestockBean holds the animal's details, including parent
 * ids, varieties and three image strings, while each UserLivestockAttrsBean holds one extra image
 * with its type. All parts are independent mutable beans. The class does no validation and never
 * copies or links values between them, so a caller must fill whichever parts a request needs.
 */
package com.weltera.newby_common.entity;

import java.util.List;

public class SheepAddPost  {

    /**
     * Both paging ints are 0 when not set; no lower bound or relation between them is checked.
     */
    private int pageNo;
    private int pageSize;
    private UserLivestockBean userLivestock;

    /**
     * Null until set. The setter stores the caller's list and the getter returns that same
     * reference, so changes made through either side are seen by both.
     */
    private List<UserLivestockAttrsBean> userLivestockAttrs;
    /**
     * This id, userLivestock.userLivestockId and each attachment's userLivestockId are three
     * separate fields. Setting one leaves the others untouched, so a caller that wants them to
     * agree has to set each one.
     */
    private String userLivestockId;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public UserLivestockBean getUserLivestock() {
        return userLivestock;
    }

    public void setUserLivestock(UserLivestockBean userLivestock) {
        this.userLivestock = userLivestock;
    }

    public String getUserLivestockId() {
        return userLivestockId;
    }

    public void setUserLivestockId(String userLivestockId) {
        this.userLivestockId = userLivestockId;
    }

    public List<UserLivestockAttrsBean> getUserLivestockAttrs() {
        return userLivestockAttrs;
    }

    public void setUserLivestockAttrs(List<UserLivestockAttrsBean> userLivestockAttrs) {
        this.userLivestockAttrs = userLivestockAttrs;
    }

    /**
     * Static nested, so it can be created and filled without an outer SheepAddPost and then
     * attached with setUserLivestock.
     */
    public static class UserLivestockBean {

        /**
         * The creation and update dates, like the birthday, are kept as raw strings; no format is
         * parsed or checked here.
         */
        private String createDate;
        private String creatorId;
        /**
         * hasConfirm, status and usable are int flags that are 0 when unset; the class gives no
         * meaning to their values and accepts any int.
         */
        private int hasConfirm;
        /**
         * Two identity fields live side by side, the int id and the string userLivestockId, and
         * neither is derived from the other.
         */
        private int id;
        /**
         * The head, body and tail images are held as strings in their own fields, apart from the
         * attachment list in the outer class.
         */
        private String imageBody;
        private String imageHead;
        private String imageTail;
        private String livestockBirthday;
        private String  livestockCode;
        /**
         * Height, length, weight and width are whole ints, so any fractional measurement must be
         * rounded by the caller before it is set; unset values read 0.
         */
        private int livestockHeight;
        private int livestockLength;
        /**
         * livestockSex and livestockType are ints that are 0 when unset; any int is accepted, and
         * this class defines no mapping from numbers to sexes or types.
         */
        private int livestockSex;
        private int livestockType;
        private String livestockVariety;
        private int livestockWeight;
        private int livestockWidth;
        /**
         * The mother and paternal links are plain strings, each paired with its own variety
         * string; nothing checks that an id and its variety are set together.
         */
        private String motherId;
        private String motherVariety;
        private String paternalId;
        private String paternalVariety;
        private String remark;
        private int status;
        private String updateDate;
        private int usable;
        private String userId;
        private String userLivestockId;

        /**
         * Each accessor that follows reads or writes one field, with no side effects on other
         * fields, so the order of calls does not matter.
         */
        public int getHasConfirm() {
            return hasConfirm;
        }

        public void setHasConfirm(int hasConfirm) {
            this.hasConfirm = hasConfirm;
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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getLivestockLength() {
            return livestockLength;
        }

        public void setLivestockLength(int livestockLength) {
            this.livestockLength = livestockLength;
        }

        public int getLivestockSex() {
            return livestockSex;
        }

        public void setLivestockSex(int livestockSex) {
            this.livestockSex = livestockSex;
        }

        public int getLivestockType() {
            return livestockType;
        }

        public void setLivestockType(int livestockType) {
            this.livestockType = livestockType;
        }

        public String getLivestockVariety() {
            return livestockVariety;
        }

        public void setLivestockVariety(String livestockVariety) {
            this.livestockVariety = livestockVariety;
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

        public String getMotherId() {
            return motherId;
        }

        public void setMotherId(String motherId) {
            this.motherId = motherId;
        }

        public String getMotherVariety() {
            return motherVariety;
        }

        public void setMotherVariety(String motherVariety) {
            this.motherVariety = motherVariety;
        }

        public String getPaternalId() {
            return paternalId;
        }

        public void setPaternalId(String paternalId) {
            this.paternalId = paternalId;
        }

        public String getPaternalVariety() {
            return paternalVariety;
        }

        public void setPaternalVariety(String paternalVariety) {
            this.paternalVariety = paternalVariety;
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

        public String getUserLivestockId() {
            return userLivestockId;
        }

        public void setUserLivestockId(String userLivestockId) {
            this.userLivestockId = userLivestockId;
        }

        public String getLivestockBirthday() {
            return livestockBirthday;
        }

        public void setLivestockBirthday(String livestockBirthday) {
            this.livestockBirthday = livestockBirthday;
        }
    }

    /**
     * One image attachment: imagePath and imageType describe the image, and userLivestockId ties
     * it to an animal by value only, with no reference to a UserLivestockBean object.
     */
    public static class UserLivestockAttrsBean {
        private String createDate;
        private int id;
        private String imagePath;
        /**
         * An int that is 0 when unset; this class gives no meaning to particular type numbers.
         */
        private int imageType;
        private String remark;
        private int status;
        private String updateDate;
        private int usable;
        /**
         * The attachment's own string id, kept apart from the int id above and from the animal id
         * below.
         */
        private String userLivestockAttrId;
        private String userLivestockId;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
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

        public String getUserLivestockAttrId() {
            return userLivestockAttrId;
        }

        public void setUserLivestockAttrId(String userLivestockAttrId) {
            this.userLivestockAttrId = userLivestockAttrId;
        }

        public String getUserLivestockId() {
            return userLivestockId;
        }

        public void setUserLivestockId(String userLivestockId) {
            this.userLivestockId = userLivestockId;
        }
    }
}
