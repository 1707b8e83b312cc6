/*
 * Paged address response and its item type. ListBean holds one saved address with recipient,
 * phone, location fields and a default flag. The item is both Parcelable and Serializable, so it
 * can travel in an Intent either way. The Parcel path writes and reads eight strings, then one
 * int, in a fixed order.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

import java.io.Serializable;

public class Address extends MBaseEntity<Address.ResultBean> {

    public static class ResultBean extends PageInfo<ResultBean.ListBean> {

        /**
         * Serializable covers every field by default, while the Parcel form covers only the fields
         * writeToParcel lists, so a field added later must be added to the Parcel methods as well.
         */
        public static class ListBean implements Parcelable, Serializable {

            private String userAddressId;
            private String userId;
            private String receiverName;
            private String mobilePhone;
            private String province;
            private String city;
            private String district;
            private String address;
            private int setDefault; //1 默认地址

            /**
             * Public no-arg constructor alongside the Parcel one, so the bean can be built without
             * a Parcel; strings start null and setDefault starts at 0.
             */
            public ListBean() {
            }

            public String getUserAddressId() {
                return userAddressId;
            }

            public String getUserId() {
                return userId;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public String getMobilePhone() {
                return mobilePhone;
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

            public int getSetDefault() {
                return setDefault;
            }

            /**
             * Must mirror writeToParcel field for field: userAddressId, userId, receiverName,
             * mobilePhone, province, city, district, address, then setDefault as an int.
             */
            protected ListBean(Parcel in) {
                userAddressId = in.readString();
                userId = in.readString();
                receiverName = in.readString();
                mobilePhone = in.readString();
                province = in.readString();
                city = in.readString();
                district = in.readString();
                address = in.readString();
                setDefault = in.readInt();
            }

            /**
             * Required by Parcelable; createFromParcel uses the protected constructor, and
             * newArray allocates an array of nulls.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.userAddressId);
                dest.writeString(this.userId);
                dest.writeString(this.receiverName);
                dest.writeString(this.mobilePhone);
                dest.writeString(this.province);
                dest.writeString(this.city);
                dest.writeString(this.district);
                dest.writeString(this.address);
                dest.writeInt(this.setDefault);
            }
        }
    }
}
