/*
 * Request body for saving an address, the write-side counterpart of the address item. It has
 * setters only and no getters, so code here cannot read the values back. It carries no userId
 * field.
 */
package com.weltera.newby_common.entity;

public class AddressPost {

    private String userAddressId;
    private String receiverName;
    private String mobilePhone;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * An int rather than a boolean, matching the address item's setDefault; it stays 0 when the
     * setter is never called.
     */
    private int setDefault;

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSetDefault(int setDefault) {
        this.setDefault = setDefault;
    }
}
