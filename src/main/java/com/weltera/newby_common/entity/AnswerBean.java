/*
 * Holds one answer with its text entity, its image and text files, its audio and video files, its
 * view and praise counts, a user tag and four boolean flags, and lets it pass between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * change together. The nested stat object is carried by Java serialization rather than by
 * Parcelable.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class AnswerBean implements Parcelable {

    //答案
    private QuestionBean.QuestionEntityBean answerEntity;
    //答案的图文
    private List<FileEntityBean> fileEntityList;
    //答案的音视频
    private List<FileEntityBean> audioFileEntityList;
    //答案的浏览量,点赞量
    private StatEntityBean statEntity;

    private String userTag;

    //是否已经点赞
    private boolean isPraised;
    //是否已读
    private boolean isReaded;

    private boolean isPlaying;

    private boolean isVet;

    public boolean isVet() {
        return isVet;
    }

    public void setVet(boolean vet) {
        isVet = vet;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public QuestionBean.QuestionEntityBean getAnswerEntity() {
        return answerEntity;
    }

    public void setAnswerEntity(QuestionBean.QuestionEntityBean answerEntity) {
        this.answerEntity = answerEntity;
    }

    public List<FileEntityBean> getFileEntityList() {
        return fileEntityList;
    }

    public void setFileEntityList(List<FileEntityBean> fileEntityList) {
        this.fileEntityList = fileEntityList;
    }

    public List<FileEntityBean> getAudioFileEntityList() {
        return audioFileEntityList;
    }

    public void setAudioFileEntityList(List<FileEntityBean> audioFileEntityList) {
        this.audioFileEntityList = audioFileEntityList;
    }

    /**
     * Leaves every reference null and every flag false until the setters fill them in.
     */
    public AnswerBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The two lists come back as
     * new lists built through FileEntityBean.CREATOR, and a list written as null reads back as
     * null. Each boolean comes from one byte, where any nonzero value means true.
     */
    protected AnswerBean(Parcel in) {
        answerEntity = in.readParcelable(QuestionBean.QuestionEntityBean.class.getClassLoader());
        fileEntityList = in.createTypedArrayList(FileEntityBean.CREATOR);
        audioFileEntityList = in.createTypedArrayList(FileEntityBean.CREATOR);
        // The cast only holds while StatEntityBean stays Serializable. A null statEntity
        // round-trips as null.
        statEntity = (StatEntityBean) in.readSerializable();
        userTag = in.readString();
        isPraised = in.readByte() != 0;
        isReaded = in.readByte() != 0;
        isPlaying = in.readByte() != 0;
        isVet = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its name when it rebuilds an AnswerBean from a Parcel.
     * newArray only sizes a typed array, whose slots start as null.
     */
    public static final Creator<AnswerBean> CREATOR = new Creator<AnswerBean>() {
        @Override
        public AnswerBean createFromParcel(Parcel in) {
            return new AnswerBean(in);
        }

        @Override
        public AnswerBean[] newArray(int size) {
            return new AnswerBean[size];
        }
    };

    public boolean isIsPraised() {
        return isPraised;
    }

    public void setIsPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public boolean isIsReaded() {
        return isReaded;
    }

    public void setIsReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }

    public StatEntityBean getStatEntity() {
        return statEntity;
    }

    public void setStatEntity(StatEntityBean statEntity) {
        this.statEntity = statEntity;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the entity's class name ahead of its data. That is why the
        // constructor reads it back with the entity class's class loader.
        dest.writeParcelable(this.answerEntity, flags);
        dest.writeTypedList(this.fileEntityList);
        dest.writeTypedList(this.audioFileEntityList);
        dest.writeSerializable(this.statEntity);
        dest.writeString(this.userTag);
        // Each flag becomes a single byte of 1 or 0. For example, praised, unread, not playing and
        // vetted write 1, 0, 0, 1.
        dest.writeByte((byte) (this.isPraised ? 1 : 0));
        dest.writeByte((byte) (this.isReaded ? 1 : 0));
        dest.writeByte((byte) (this.isPlaying ? 1 : 0));
        dest.writeByte((byte) (this.isVet ? 1 : 0));
    }

    /**
     * The view and praise counts for one answer, keyed by a business id and type, with dates kept
     * as plain strings. It implements Serializable so that writeSerializable can carry it inside
     * the parent parcel.
     */
    public static class StatEntityBean implements Serializable {

        private String businessId;
        private int businessType;
        private String createDate;
        private String id;
        private int praiseCount;
        private String updateDate;
        private int viewCount;

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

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

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }
    }
}
