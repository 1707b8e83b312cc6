/*
 * Holds one livestock entry with paging values and a selection flag, and moves it between Android
 * components as a Parcel. The outer bean carries three image paths, pageNo, pageSize, an id and a
 * nested UserLivestockBean with the full animal record. writeToParcel writes each field in a fixed
 * order, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order. The nested record is written by its own writeToParcel, called from the outer one, so
 * the field order of both classes must be kept in step. Neither class implements Serializable, so
 * only the Parcel path is defined here.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CattleBean implements Parcelable {

    /**
     * These three image paths belong to the outer bean and are held apart from imageBody,
     * imageHead and imageTail inside userLivestock; nothing here keeps the two sets alike.
     */
    private String imageBodyPath;
    private String imageHeadPath;
    private String imageTailPath;
    /**
     * The paging values travel with the bean as plain ints and default to 0 when unset.
     */
    private int pageNo;
    private int pageSize;
    private UserLivestockBean userLivestock;
    /**
     * This id is stored beside userLivestock.userLivestockId, and the two are set independently.
     */
    private String userLivestockId;

    /**
     * The selection flag has no counterpart in the nested record and defaults to false.
     */
    private boolean select;

    public String getImageBodyPath() {
        return imageBodyPath;
    }

    public void setImageBodyPath(String imageBodyPath) {
        this.imageBodyPath = imageBodyPath;
    }

    public String getImageHeadPath() {
        return imageHeadPath;
    }

    public void setImageHeadPath(String imageHeadPath) {
        this.imageHeadPath = imageHeadPath;
    }

    public String getImageTailPath() {
        return imageTailPath;
    }

    public void setImageTailPath(String imageTailPath) {
        this.imageTailPath = imageTailPath;
    }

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes go out as three strings, two ints, the nested record, a string, then the flag
        // byte. The constructor reads the same sequence, so any change here must be mirrored
        // there, or every later field is read from the wrong position.
        dest.writeString(this.imageBodyPath);
        dest.writeString(this.imageHeadPath);
        dest.writeString(this.imageTailPath);
        dest.writeInt(this.pageNo);
        dest.writeInt(this.pageSize);
        // Writes the nested record's class name before its fields, so a null userLivestock is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.userLivestock, flags);
        dest.writeString(this.userLivestockId);
        // The boolean goes out as one byte: 1 for true, 0 for false.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    public CattleBean() {
    }

    /**
     * Reads in writeToParcel's order. With pageNo=2 and pageSize=20, the ints arrive as 2 then 20;
     * swapping the two reads would give pageNo=20, pageSize=2 with no error raised.
     */
    protected CattleBean(Parcel in) {
        this.imageBodyPath = in.readString();
        this.imageHeadPath = in.readString();
        this.imageTailPath = in.readString();
        this.pageNo = in.readInt();
        this.pageSize = in.readInt();
        // The class loader lets readParcelable resolve UserLivestockBean from the class name
        // written before it and then call its CREATOR.
        this.userLivestock = in.readParcelable(UserLivestockBean.class.getClassLoader());
        this.userLivestockId = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true gives true and the 0 written
        // for false gives false.
        this.select = in.readByte() != 0;
    }

    /**
     * Parcel finds this public static final field by the name CREATOR when it rebuilds a
     * CattleBean; newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<CattleBean> CREATOR = new Parcelable.Creator<CattleBean>() {
        @Override
        public CattleBean createFromParcel(Parcel source) {
            return new CattleBean(source);
        }

        @Override
        public CattleBean[] newArray(int size) {
            return new CattleBean[size];
        }
    };

    /**
     * The full animal record has 26 fields. Dates are kept as strings; height, length, weight,
     * width, sex, type, status, hasConfirm and usable are ints that default to 0; each parent link
     * is an id string plus a variety string.
     */
    public static class UserLivestockBean implements Parcelable {

        /**
         * createDate, updateDate and livestockBirthday are plain strings, so they are carried as
         * given, with no date parsing or format check here.
         */
        private String createDate;
        private String creatorId;
        /**
         * hasConfirm, status and usable are ints whose values are not interpreted here. Since 0 is
         * both the default and a value that can be set, an unset field cannot be told apart from
         * an explicit 0.
         */
        private int hasConfirm;
        /**
         * The string id is held apart from userLivestockId at the end; both are parcelled, and
         * neither is derived from the other.
         */
        private String id;
        private String imageBody;
        private String imageHead;
        private String imageTail;
        private String livestockBirthday;
        private String livestockCode;
        private int livestockHeight;
        private int livestockLength;
        private int livestockSex;
        private int livestockType;
        private String livestockVariety;
        private int livestockWeight;
        private int livestockWidth;
        /**
         * Each parent is given by an id string and a variety string, and any of the four may be
         * null.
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

        public int getHasConfirm() {
            return hasConfirm;
        }

        public void setHasConfirm(int hasConfirm) {
            this.hasConfirm = hasConfirm;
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

        public String getLivestockBirthday() {
            return livestockBirthday;
        }

        public void setLivestockBirthday(String livestockBirthday) {
            this.livestockBirthday = livestockBirthday;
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

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 26 fields in declaration order, 17 strings and 9 ints. The constructor
            // below reads the same sequence, so a new field must be added at the same position in
            // both methods.
            dest.writeString(this.createDate);
            dest.writeString(this.creatorId);
            dest.writeInt(this.hasConfirm);
            dest.writeString(this.id);
            dest.writeString(this.imageBody);
            dest.writeString(this.imageHead);
            dest.writeString(this.imageTail);
            dest.writeString(this.livestockBirthday);
            dest.writeString(this.livestockCode);
            dest.writeInt(this.livestockHeight);
            dest.writeInt(this.livestockLength);
            dest.writeInt(this.livestockSex);
            dest.writeInt(this.livestockType);
            dest.writeString(this.livestockVariety);
            dest.writeInt(this.livestockWeight);
            dest.writeInt(this.livestockWidth);
            dest.writeString(this.motherId);
            dest.writeString(this.motherVariety);
            dest.writeString(this.paternalId);
            dest.writeString(this.paternalVariety);
            dest.writeString(this.remark);
            dest.writeInt(this.status);
            dest.writeString(this.updateDate);
            dest.writeInt(this.usable);
            dest.writeString(this.userId);
            dest.writeString(this.userLivestockId);
        }

        public UserLivestockBean() {
        }

        /**
         * Reads in writeToParcel's order. A wrong order does not always fail: swapping the
         * livestockHeight and livestockLength reads would silently turn height=120, length=150
         * into height=150, length=120.
         */
        protected UserLivestockBean(Parcel in) {
            this.createDate = in.readString();
            this.creatorId = in.readString();
            this.hasConfirm = in.readInt();
            this.id = in.readString();
            this.imageBody = in.readString();
            this.imageHead = in.readString();
            this.imageTail = in.readString();
            this.livestockBirthday = in.readString();
            this.livestockCode = in.readString();
            this.livestockHeight = in.readInt();
            this.livestockLength = in.readInt();
            this.livestockSex = in.readInt();
            this.livestockType = in.readInt();
            this.livestockVariety = in.readString();
            this.livestockWeight = in.readInt();
            this.livestockWidth = in.readInt();
            this.motherId = in.readString();
            this.motherVariety = in.readString();
            this.paternalId = in.readString();
            this.paternalVariety = in.readString();
            this.remark = in.readString();
            this.status = in.readInt();
            this.updateDate = in.readString();
            this.usable = in.readInt();
            this.userId = in.readString();
            this.userLivestockId = in.readString();
        }

        /**
         * CattleBean's Parcel constructor reaches this creator through readParcelable, and Parcel
         * finds it by the name CREATOR.
         */
        public static final Parcelable.Creator<UserLivestockBean> CREATOR = new Parcelable.Creator<UserLivestockBean>() {
            @Override
            public UserLivestockBean createFromParcel(Parcel source) {
                return new UserLivestockBean(source);
            }

            @Override
            public UserLivestockBean[] newArray(int size) {
                return new UserLivestockBean[size];
            }
        };
    }
}
