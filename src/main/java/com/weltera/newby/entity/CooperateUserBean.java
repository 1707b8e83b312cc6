/*
 * Parcelable bean for one user linked to a cooperative, carrying identity, a
 * province/city/district/address location and a confirmation status code, so it can be placed in
 * an Intent or Bundle and rebuilt on the other side. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order.
 */
package com.weltera.newby.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CooperateUserBean implements Parcelable {

    private String userId;
    private String userName;
    private String realName;
    private String province;
    private String city;
    private String district;
    private String address;
    private int hasConfirm; //1 待确认 2 已确认 3 已拒绝 4 已退出

    /**
     * Public no-arg constructor for building an empty bean; strings then stay null and hasConfirm
     * stays 0.
     */
    public CooperateUserBean() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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

    public String getAddress() {
        return address;
    }

    public int getHasConfirm() {
        return hasConfirm;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: seven strings, then one int.
     * Adding a field means inserting it at the same position in both methods, otherwise every
     * later field is read from the wrong slot.
     */
    protected CooperateUserBean(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        realName = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        address = in.readString();
        hasConfirm = in.readInt();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor, and
     * newArray only allocates an array of nulls.
     */
    public static final Creator<CooperateUserBean> CREATOR = new Creator<CooperateUserBean>() {
        @Override
        public CooperateUserBean createFromParcel(Parcel in) {
            return new CooperateUserBean(in);
        }

        @Override
        public CooperateUserBean[] newArray(int size) {
            return new CooperateUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.realName);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeInt(this.hasConfirm);
    }
}
