/*
 * Holds one group member as a serializable value: the member id and group id are given at
 * construction and only read afterwards. The remaining profile, car and text fields start null
 * (sex starts false) and are filled one by one through setters.
 */
package com.renvenix.golo3.business.im.message.model;

import java.io.Serializable;

/**
 * A member of a group as the group member list gives it; sex true is male.
 */
public class NewMemberEntity implements Serializable {
    /**
     * Together with group_id, this is set only by the constructor; neither has a setter, so an
     * instance keeps the pair it was built with.
     */
    private String id;
    private String group_id;
    private String name;
    private String signature;
    private String role;
    /**
     * A primitive, so a member whose sex was never set reads as false, which the class comment
     * takes as not male.
     */
    private boolean sex;
    private String face;
    private String user_manage;
    private String car;
    private String car_id;
    private String car_url;
    private String car_name;
    private String total;
    private String address;
    /**
     * refuse and rename have getters but nothing in this class assigns them, so a newly built
     * instance returns null for both.
     */
    private String refuse;
    private String rename;

    public NewMemberEntity(String id, String group_id) {
        this.id = id;
        this.group_id = group_id;
    }

    public String getId() { return id; }
    public String getGroup_id() { return group_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public boolean getSex() { return sex; }
    public void setSex(boolean sex) { this.sex = sex; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public String getUser_manage() { return user_manage; }
    public void setUser_manage(String user_manage) { this.user_manage = user_manage; }
    public String getCar() { return car; }
    public void setCar(String car) { this.car = car; }
    public String getCar_id() { return car_id; }
    public void setCar_id(String car_id) { this.car_id = car_id; }
    public String getCar_url() { return car_url; }
    public void setCar_url(String car_url) { this.car_url = car_url; }
    public String getCar_name() { return car_name; }
    public void setCar_name(String car_name) { this.car_name = car_name; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getRefuse() { return refuse; }
    public String getRename() { return rename; }
}
