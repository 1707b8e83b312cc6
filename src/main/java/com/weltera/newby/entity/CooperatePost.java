/*
 * Mutable data holder for a cooperative's details: identity, name, code, legal person, location
 * split into province, city, district and street address, logo and certificate image references,
 * and dates. It has one plain getter and setter per field and does no validation.
 */
package com.weltera.newby.entity;

public class CooperatePost {

    /**
     * Logo and certificate picture are kept as strings, so whatever reference the caller stores is
     * passed through unchanged.
     */
    private String cooperativeLogo;
    /**
     * Both dates are plain strings with no parsing here, so their format is whatever the producer
     * of the data writes.
     */
    private String registrationDate;
    private String certificatePic;
    private String cooperativeId;
    /**
     * Address sits alongside province, city and district as a fourth location field, and none of
     * the four are checked against each other.
     */
    private String address;
    private String city;
    private String district;
    private String province;
    private String cooperativeName;
    private String cooperativeCode;
    private String legalPerson;
    private String createDate;

    public String getCooperativeLogo() {
        return cooperativeLogo;
    }

    public void setCooperativeLogo(String cooperativeLogo) {
        this.cooperativeLogo = cooperativeLogo;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getCertificatePic() {
        return certificatePic;
    }

    public void setCertificatePic(String certificatePic) {
        this.certificatePic = certificatePic;
    }

    public String getCooperativeId() {
        return cooperativeId;
    }

    public void setCooperativeId(String cooperativeId) {
        this.cooperativeId = cooperativeId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCooperativeName() {
        return cooperativeName;
    }

    public void setCooperativeName(String cooperativeName) {
        this.cooperativeName = cooperativeName;
    }

    public String getCooperativeCode() {
        return cooperativeCode;
    }

    public void setCooperativeCode(String cooperativeCode) {
        this.cooperativeCode = cooperativeCode;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
