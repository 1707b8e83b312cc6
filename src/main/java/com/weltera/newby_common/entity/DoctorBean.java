/*
 * Holds a doctor's user id, real name, province, city, district, remark and certificate picture,
 * and passes them between Android components as a Parcelable. All seven fields are strings that
 * are written and read in the same order, and a null value round-trips as null.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorBean implements Parcelable {

    private String userId;
    private String realName;
    private String province;
    private String city;
    private String district;
    private String remark;
    private String certificatePic;

    public DoctorBean() {
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRemark() {
        return remark;
    }

    public String getCertificatePic() {
        return certificatePic;
    }

    /**
     * Reads seven strings in declaration order. A new field must go at the same position here and
     * in writeToParcel, or every later value shifts.
     */
    protected DoctorBean(Parcel in) {
        userId = in.readString();
        realName = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        remark = in.readString();
        certificatePic = in.readString();
    }

    /**
     * The platform looks up this public static field by name when it rebuilds the object, so the
     * field must keep the name CREATOR.
     */
    public static final Creator<DoctorBean> CREATOR = new Creator<DoctorBean>() {
        @Override
        public DoctorBean createFromParcel(Parcel in) {
            return new DoctorBean(in);
        }

        @Override
        public DoctorBean[] newArray(int size) {
            return new DoctorBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.realName);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.remark);
        dest.writeString(this.certificatePic);
    }
}
