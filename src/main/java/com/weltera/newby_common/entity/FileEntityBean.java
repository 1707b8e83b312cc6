/*
 * An attachment with a file path and a media type, both strings, that can be passed between
 * Android components as a Parcelable. The path is written first, then the type.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问答的附件 multiMediaType: 1 文字 2 图片 3 音频 4 视频
 */
public class FileEntityBean implements Parcelable {

    private String multiMediaFilePath;
    /**
     * The type is a String, so comparisons must use string values: "2".equals(type) matches, while
     * a comparison against the int 2 never does.
     */
    private String multiMediaType;

    public String getMultiMediaFilePath() {
        return multiMediaFilePath;
    }

    public void setMultiMediaFilePath(String multiMediaFilePath) {
        this.multiMediaFilePath = multiMediaFilePath;
    }

    public String getMultiMediaType() {
        return multiMediaType;
    }

    public void setMultiMediaType(String multiMediaType) {
        this.multiMediaType = multiMediaType;
    }

    public FileEntityBean() {
    }

    /**
     * Must read in the order writeToParcel writes: path, then type.
     */
    protected FileEntityBean(Parcel in) {
        this.multiMediaFilePath = in.readString();
        this.multiMediaType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.multiMediaFilePath);
        dest.writeString(this.multiMediaType);
    }

    public static final Parcelable.Creator<FileEntityBean> CREATOR = new Parcelable.Creator<FileEntityBean>() {
        @Override
        public FileEntityBean createFromParcel(Parcel source) {
            return new FileEntityBean(source);
        }

        @Override
        public FileEntityBean[] newArray(int size) {
            return new FileEntityBean[size];
        }
    };
}
