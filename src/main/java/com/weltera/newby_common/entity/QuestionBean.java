/*
 * Parcelable model of a question: its text entity, image and media file lists, view and like
 * statistics, answer count, the user's praise and read flags, and an isPlaying flag. The Parcel
 * constructor must read fields in exactly the order that writeToParcel writes them. The nested
 * QuestionEntityBean follows the same rule for its seven fields. isPlaying is never written, so a
 * bean restored from a parcel starts with it false.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 问题(提问时也用它提交)
 */
public class QuestionBean implements Parcelable {

    //问题
    private QuestionEntityBean questionEntity;
    //问题的图文
    private List<FileEntityBean> fileEntityList;
    //问题的音视频
    private List<FileEntityBean> audioFileEntityList;
    //浏览量,点赞量
    private AnswerBean.StatEntityBean statEntity;
    //回答数
    private String answerCount;
    //是否已经点赞
    private boolean isPraised;
    //是否已读
    private boolean isReaded;

    private boolean isPlaying;

    public QuestionEntityBean getQuestionEntity() {
        return questionEntity;
    }

    public void setQuestionEntity(QuestionEntityBean questionEntity) {
        this.questionEntity = questionEntity;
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

    public AnswerBean.StatEntityBean getStatEntity() {
        return statEntity;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public void setReaded(boolean readed) {
        isReaded = readed;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public QuestionBean() {
    }

    /**
     * Reads in the write order: entity, image list, media list, statistics, answer count, praised,
     * read. Reordering either side shifts every later field.
     */
    protected QuestionBean(Parcel in) {
        this.questionEntity = in.readParcelable(QuestionEntityBean.class.getClassLoader());
        // A list that writeTypedList wrote as null comes back null here, not as an empty list.
        this.fileEntityList = in.createTypedArrayList(FileEntityBean.CREATOR);
        this.audioFileEntityList = in.createTypedArrayList(FileEntityBean.CREATOR);
        // statEntity travels through Java serialization, so AnswerBean.StatEntityBean must be
        // Serializable. It is cast back on read.
        this.statEntity = (AnswerBean.StatEntityBean) in.readSerializable();
        this.answerCount = in.readString();
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        this.isPraised = in.readByte() != 0;
        this.isReaded = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.questionEntity, flags);
        dest.writeTypedList(this.fileEntityList);
        dest.writeTypedList(this.audioFileEntityList);
        dest.writeSerializable(this.statEntity);
        dest.writeString(this.answerCount);
        dest.writeByte(this.isPraised ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReaded ? (byte) 1 : (byte) 0);
    }

    /**
     * Parcel uses this creator to rebuild beans, and uses newArray for arrays of them.
     */
    public static final Parcelable.Creator<QuestionBean> CREATOR = new Parcelable.Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel source) {
            return new QuestionBean(source);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };

    /**
     * 问题/回答的内容 type: 1 提问 2 动态(兽医圈) 3 咨询兽医
     */
    public static class QuestionEntityBean implements Parcelable {

        //回答的 id
        private String id;
        private String questionId;
        private int type;
        private String content;
        private String userId;
        private String realName;
        private String createDate;

        /**
         * id and realName have getters but no setters, so neither can be changed through this
         * class.
         */
        public String getId() {
            return id;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public QuestionEntityBean() {
        }

        /**
         * Reads the seven fields in the order that writeToParcel writes them; type is the only int
         * among them.
         */
        protected QuestionEntityBean(Parcel in) {
            this.id = in.readString();
            this.questionId = in.readString();
            this.type = in.readInt();
            this.content = in.readString();
            this.userId = in.readString();
            this.realName = in.readString();
            this.createDate = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.questionId);
            dest.writeInt(this.type);
            dest.writeString(this.content);
            dest.writeString(this.userId);
            dest.writeString(this.realName);
            dest.writeString(this.createDate);
        }

        public static final Parcelable.Creator<QuestionEntityBean> CREATOR = new Parcelable.Creator<QuestionEntityBean>() {
            @Override
            public QuestionEntityBean createFromParcel(Parcel source) {
                return new QuestionEntityBean(source);
            }

            @Override
            public QuestionEntityBean[] newArray(int size) {
                return new QuestionEntityBean[size];
            }
        };
    }
}
