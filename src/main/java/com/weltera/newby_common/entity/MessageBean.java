/*
 * System message with a title, alert text and two date strings, all read-only through getters. It
 * is Parcelable so a message can be passed between Android components.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统消息
 */
public class MessageBean implements Parcelable {

    private String messageTitle;
    private String messageAlert;
    private String createDate;
    private String updateDate;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageAlert() {
        return messageAlert;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public MessageBean() {
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. Parcels hold values
     * without field names, so reordering either side silently swaps titles, alerts and dates.
     */
    protected MessageBean(Parcel in) {
        this.messageTitle = in.readString();
        this.messageAlert = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageTitle);
        dest.writeString(this.messageAlert);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
    }

    /**
     * The framework calls createFromParcel to rebuild a message from a parcel, and calls newArray
     * to size typed arrays.
     */
    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
