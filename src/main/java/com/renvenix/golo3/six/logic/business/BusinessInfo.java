/*
 * Plain holder for one shop record: nine string fields, each with a getter and setter and no
 * checks, so any field may be null until it is set.
 */
package com.renvenix.golo3.six.logic.business;

/**
 * 商户: a shop (public account): ids, name, signature, address, logo URL, phone and position (BD-09).
 */
public class BusinessInfo {
    /**
     * Every value, including latitude and longitude, is kept as a String, so callers must parse
     * the coordinates themselves and handle a null or malformed value before placing the shop on a
     * map.
     */
    private String id, public_id, pub_name, signature, address, company_face, phone, latitude,
            longitude;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPublic_id() { return public_id; }
    public void setPublic_id(String public_id) { this.public_id = public_id; }
    public String getPub_name() { return pub_name; }
    public void setPub_name(String pub_name) { this.pub_name = pub_name; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCompany_face() { return company_face; }
    public void setCompany_face(String company_face) { this.company_face = company_face; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
}
