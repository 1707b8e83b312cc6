/*
 * Contact list response whose result is a plain list of ResultBean items rather than a page. Each
 * item carries identity, phone, location, status codes and cooperative membership, plus two
 * local-only fields, a sort letter and a selection flag, that the setters fill in on the client.
 * The item is Parcelable; its write and read methods list the fields in one shared order and store
 * booleans as single bytes.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltera.newby_common.ui.base.MBaseEntity;

import java.util.List;

public class Contact extends MBaseEntity<List<Contact.ResultBean>> {

    /**
     * Parcelable, so a contact, including its local sort letter and selection state, can be passed
     * between screens.
     */
    public static class ResultBean implements Parcelable {

        private String userContactId;
        private String farmerId;
        private String username;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String address;
        private int commonContact; //2 常用联系人
        private int status; //0 未激活
        private boolean certified;
        private String cooperativeId;
        private boolean cooperativeMember;
        private String letter; //拼音首字母，本地排序用
        private boolean select; //本地选中状态

        /**
         * No-arg constructor for building an empty item; strings start null, ints 0 and booleans
         * false.
         */
        public ResultBean() {
        }

        public String getUserContactId() {
            return userContactId;
        }

        public String getFarmerId() {
            return farmerId;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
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

        public int getCommonContact() {
            return commonContact;
        }

        public int getStatus() {
            return status;
        }

        public boolean isCertified() {
            return certified;
        }

        public String getCooperativeId() {
            return cooperativeId;
        }

        public boolean isCooperativeMember() {
            return cooperativeMember;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Order must match writeToParcel: eight strings, two ints, a byte for certified,
         * cooperativeId, a byte for cooperativeMember, letter, and a byte for select. Any mismatch
         * shifts every later field.
         */
        protected ResultBean(Parcel in) {
            userContactId = in.readString();
            farmerId = in.readString();
            username = in.readString();
            mobile = in.readString();
            province = in.readString();
            city = in.readString();
            district = in.readString();
            address = in.readString();
            commonContact = in.readInt();
            status = in.readInt();
            // Any non-zero byte reads back as true, so the 1 written by writeToParcel maps to true
            // and 0 maps to false.
            certified = in.readByte() != 0;
            cooperativeId = in.readString();
            cooperativeMember = in.readByte() != 0;
            // letter and select also go through the Parcel, so the client-side sort and selection
            // state survive the trip.
            letter = in.readString();
            select = in.readByte() != 0;
        }

        /**
         * Required by Parcelable; createFromParcel uses the protected constructor, and newArray
         * allocates an array of nulls.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userContactId);
            dest.writeString(this.farmerId);
            dest.writeString(this.username);
            dest.writeString(this.mobile);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.district);
            dest.writeString(this.address);
            dest.writeInt(this.commonContact);
            dest.writeInt(this.status);
            // Booleans are written as a 1 or 0 byte, the same encoding the constructor decodes
            // with != 0.
            dest.writeByte(this.certified ? (byte) 1 : (byte) 0);
            dest.writeString(this.cooperativeId);
            dest.writeByte(this.cooperativeMember ? (byte) 1 : (byte) 0);
            dest.writeString(this.letter);
            dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        }
    }
}
