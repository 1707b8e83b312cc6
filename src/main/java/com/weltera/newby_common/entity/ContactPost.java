/*
 * Setter-only request body for saving a contact. The name goes in contactName, while the Contact
 * item reads it back as username.
 */
package com.weltera.newby_common.entity;

public class ContactPost {

    /**
     * Each field left unset stays null, and the int commonContact stays 0 when its setter is never
     * called.
     */
    private String userContactId;
    private String contactName;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private int commonContact; //2 常用联系人

    public void setUserContactId(String userContactId) {
        this.userContactId = userContactId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public void setCommonContact(int commonContact) {
        this.commonContact = commonContact;
    }
}
