/*
 * Cooperative detail bean that pairs a CooperativeBean (registration, location, status and remark)
 * with a UserBean contact, plus logo and certificate image paths and a joined flag. It is both
 * Parcelable and Serializable. In its Parcel form, the two nested objects go through
 * writeSerializable while the strings and the flag are written directly, and the constructor reads
 * them back in the same order.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CooperateBean implements Parcelable, Serializable {

    private CooperativeBean cooperative;
    private UserBean user;
    private String cooperativeLogoPath;
    private String certificatePicPath;
    private boolean joined; //是否已加入合作社

    /**
     * Public no-arg constructor for building an empty bean; the nested objects and paths start
     * null and joined starts false.
     */
    public CooperateBean() {
    }

    public CooperativeBean getCooperative() {
        return cooperative;
    }

    public UserBean getUser() {
        return user;
    }

    public String getCooperativeLogoPath() {
        return cooperativeLogoPath;
    }

    public String getCertificatePicPath() {
        return certificatePicPath;
    }

    public boolean isJoined() {
        return joined;
    }

    protected CooperateBean(Parcel in) {
        // The casts assume writeToParcel wrote a CooperativeBean first, then a UserBean.
        // Reordering either method makes these casts throw ClassCastException. A nested object
        // written as null reads back as null.
        cooperative = (CooperativeBean) in.readSerializable();
        user = (UserBean) in.readSerializable();
        cooperativeLogoPath = in.readString();
        certificatePicPath = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
        joined = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; createFromParcel uses the protected constructor, and newArray
     * allocates an array of nulls.
     */
    public static final Creator<CooperateBean> CREATOR = new Creator<CooperateBean>() {
        @Override
        public CooperateBean createFromParcel(Parcel in) {
            return new CooperateBean(in);
        }

        @Override
        public CooperateBean[] newArray(int size) {
            return new CooperateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested beans are written with Java serialization inside the Parcel, which is why
        // CooperativeBean and UserBean implement Serializable: writeSerializable accepts only
        // Serializable values.
        dest.writeSerializable(this.cooperative);
        dest.writeSerializable(this.user);
        dest.writeString(this.cooperativeLogoPath);
        dest.writeString(this.certificatePicPath);
        dest.writeByte(this.joined ? (byte) 1 : (byte) 0);
    }

    /**
     * Serializable so the outer bean's Parcel methods can write it with writeSerializable, and so
     * it is included when the outer bean itself is serialized.
     */
    public static class CooperativeBean implements Serializable {

        private String cooperativeId;
        private String cooperativeName;
        private String cooperativeCode;
        private String chiefUserId;
        private String legalPerson;
        private String province;
        private String city;
        private String district;
        private String address;
        private String registrationDate;
        private String createDate;
        private String detailUrl;
        private int status; //1 审核中 2 审核通过 3 未通过 4、9 已关闭
        private String remark;

        public String getCooperativeId() {
            return cooperativeId;
        }

        public String getCooperativeName() {
            return cooperativeName;
        }

        public String getCooperativeCode() {
            return cooperativeCode;
        }

        public String getChiefUserId() {
            return chiefUserId;
        }

        public String getLegalPerson() {
            return legalPerson;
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

        public String getRegistrationDate() {
            return registrationDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Serializable for the same reason as CooperativeBean; it holds only a name, a phone number
     * and an address, all as strings.
     */
    public static class UserBean implements Serializable {

        private String realName;
        private String mobile;
        private String address;

        public String getRealName() {
            return realName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}
