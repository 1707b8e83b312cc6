/*
 * Holds one course's id, name, code, opening date, two integer amounts and a full-enrollment flag,
 * and carries them between Android components as a Parcelable. The parcel constructor reads fields
 * in exactly the order that writeToParcel writes them, so the two methods form one wire format.
 * The class has no setters, so callers can only read the fields through getters.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBean implements Parcelable {

    private String courseId;
    private String courseName;
    private String courseCode;
    private String openDate;
    private int amount;
    private int depositAmount;
    private boolean studentFull;

    public CourseBean() {
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getOpenDate() {
        return openDate;
    }

    public int getAmount() {
        return amount;
    }

    public int getDepositAmount() {
        return depositAmount;
    }

    public boolean isStudentFull() {
        return studentFull;
    }

    /**
     * Reads four strings, then the two ints, then one byte. Any change to this order must be
     * mirrored in writeToParcel, or values land in the wrong fields.
     */
    protected CourseBean(Parcel in) {
        courseId = in.readString();
        courseName = in.readString();
        courseCode = in.readString();
        openDate = in.readString();
        amount = in.readInt();
        depositAmount = in.readInt();
        // The flag travels as a single byte: writing true stores 1, and 1 != 0 reads back as true,
        // while 0 reads back as false.
        studentFull = in.readByte() != 0;
    }

    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel in) {
            return new CourseBean(in);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseId);
        dest.writeString(this.courseName);
        dest.writeString(this.courseCode);
        dest.writeString(this.openDate);
        dest.writeInt(this.amount);
        dest.writeInt(this.depositAmount);
        dest.writeByte(this.studentFull ? (byte) 1 : (byte) 0);
    }
}
