/*
 * Bundles one consultation's answer order, question and user, and carries them between Android
 * components as a Parcelable. The two nested beans go in as Serializable objects, while the
 * question goes through writeParcelable. The parcel therefore holds a serialized object, a
 * parcelable with its class name, and a second serialized object, in that order.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DoctorAskBean implements Parcelable {

    private AnswerOrderBean answerOrder;
    private QuestionBean questionEntityVo;
    private UserVoBean userVo;

    public DoctorAskBean() {
    }

    public AnswerOrderBean getAnswerOrder() {
        return answerOrder;
    }

    public QuestionBean getQuestionEntityVo() {
        return questionEntityVo;
    }

    public UserVoBean getUserVo() {
        return userVo;
    }

    protected DoctorAskBean(Parcel in) {
        // Reads must follow the write order: serialized answer order, then question, then
        // serialized user. The casts assume the same nested types were written at those positions.
        answerOrder = (AnswerOrderBean) in.readSerializable();
        // Passing QuestionBean's class loader lets the parcel resolve the class named in the
        // stream. A null question written by writeParcelable reads back as null.
        questionEntityVo = in.readParcelable(QuestionBean.class.getClassLoader());
        userVo = (UserVoBean) in.readSerializable();
    }

    public static final Creator<DoctorAskBean> CREATOR = new Creator<DoctorAskBean>() {
        @Override
        public DoctorAskBean createFromParcel(Parcel in) {
            return new DoctorAskBean(in);
        }

        @Override
        public DoctorAskBean[] newArray(int size) {
            return new DoctorAskBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.answerOrder);
        dest.writeParcelable(this.questionEntityVo, flags);
        dest.writeSerializable(this.userVo);
    }

    public static class AnswerOrderBean implements Serializable {

        private String answerOrderId;
        private String fromUserId;
        private int status;

        public String getAnswerOrderId() {
            return answerOrderId;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class UserVoBean implements Serializable {

        private String realName;
        private String address;

        public String getRealName() {
            return realName;
        }

        public String getAddress() {
            return address;
        }
    }
}
