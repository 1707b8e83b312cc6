/*
 * News item (article or video) with text fields, three display flags, a nested stats bean and the
 * list of operations the current user has done on it. It travels between screens as a Parcelable:
 * the strings first, then the three booleans as single bytes, then the stats bean through
 * writeSerializable, then the operation list through writeList. Every field has a setter, so a
 * screen can change its own copy's flags or counts.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯(文章/视频), 由 fastjson 解析
 */
public class ShowsMultimedia implements Parcelable {

    private String title;
    private String description;
    private String fullThumbnailImg;
    private String publicUrl;
    private String createTime;
    private String updateTime;
    //置顶
    private boolean top;
    //可分享
    private boolean shared;
    //打开时带上用户名水印
    private boolean watermark;
    //浏览量,点赞量
    private BusinessStatBean businessStat;
    //当前用户做过的操作
    private List<ShowsOperatePost> businessUserStat;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFullThumbnailImg() {
        return fullThumbnailImg;
    }

    public void setFullThumbnailImg(String fullThumbnailImg) {
        this.fullThumbnailImg = fullThumbnailImg;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public BusinessStatBean getBusinessStat() {
        return businessStat;
    }

    public void setBusinessStat(BusinessStatBean businessStat) {
        this.businessStat = businessStat;
    }

    public List<ShowsOperatePost> getBusinessUserStat() {
        return businessUserStat;
    }

    public void setBusinessUserStat(List<ShowsOperatePost> businessUserStat) {
        this.businessUserStat = businessUserStat;
    }

    public ShowsMultimedia() {
    }

    /**
     * Reads in the same order writeToParcel writes. Six strings, three flag bytes, the stats bean
     * and the list must stay aligned on both sides.
     */
    protected ShowsMultimedia(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.fullThumbnailImg = in.readString();
        this.publicUrl = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        // Each flag was written as one byte, 1 or 0, so any nonzero byte reads as true.
        this.top = in.readByte() != 0;
        this.shared = in.readByte() != 0;
        this.watermark = in.readByte() != 0;
        // Returns null when a null businessStat was written.
        this.businessStat = (BusinessStatBean) in.readSerializable();
        // The list is created first because readList fills an existing list instead of returning
        // one. A null list written by writeList therefore comes back empty, not null.
        this.businessUserStat = new ArrayList<>();
        // This class loader is used to restore the elements. ShowsOperatePost is Serializable, so
        // writeList stored each element as a serialized value.
        in.readList(this.businessUserStat, ShowsOperatePost.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.fullThumbnailImg);
        dest.writeString(this.publicUrl);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        // Stored as byte 1 for true and 0 for false, matching the != 0 test in the constructor.
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.watermark ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.businessStat);
        // Accepts null, which the constructor turns into an empty list.
        dest.writeList(this.businessUserStat);
    }

    /**
     * The framework uses createFromParcel to rebuild an item and newArray to size typed arrays.
     */
    public static final Parcelable.Creator<ShowsMultimedia> CREATOR = new Parcelable.Creator<ShowsMultimedia>() {
        @Override
        public ShowsMultimedia createFromParcel(Parcel source) {
            return new ShowsMultimedia(source);
        }

        @Override
        public ShowsMultimedia[] newArray(int size) {
            return new ShowsMultimedia[size];
        }
    };

    /**
     * Serializable so writeSerializable can copy it whole. viewCount and praiseCount are plain
     * ints that can be changed through the setters.
     */
    public static class BusinessStatBean implements Serializable {

        private String businessId;
        private int viewCount;
        private int praiseCount;

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }
    }
}
