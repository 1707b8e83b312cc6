/*
 * Order for a thank-you letter payment, holding an amount, answer id, question id and user id. It
 * stays mutable through setters and can be passed between Android components as a Parcelable. The
 * parcel format is one int followed by three strings, in the same order for the parcel constructor
 * and writeToParcel.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打赏(感谢信)订单 amount 单位:分
 */
public class LetterOrderPost implements Parcelable {

    /**
     * An int can hold at most Integer.MAX_VALUE, so the largest amount this object can carry is
     * 2147483647 in its unit.
     */
    private int amount;
    private String answerId;
    private String questionId;
    private String userId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public LetterOrderPost() {
    }

    /**
     * A new field must be read here at the same position that writeToParcel writes it, or the
     * strings after it shift into the wrong fields.
     */
    protected LetterOrderPost(Parcel in) {
        this.amount = in.readInt();
        this.answerId = in.readString();
        this.questionId = in.readString();
        this.userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeString(this.answerId);
        dest.writeString(this.questionId);
        dest.writeString(this.userId);
    }

    public static final Parcelable.Creator<LetterOrderPost> CREATOR = new Parcelable.Creator<LetterOrderPost>() {
        @Override
        public LetterOrderPost createFromParcel(Parcel source) {
            return new LetterOrderPost(source);
        }

        @Override
        public LetterOrderPost[] newArray(int size) {
            return new LetterOrderPost[size];
        }
    };
}
