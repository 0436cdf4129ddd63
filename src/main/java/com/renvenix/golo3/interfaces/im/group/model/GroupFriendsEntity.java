/*
 * Serializable bean with no explicit serialVersionUID, so Java serialization uses a hash computed
 * from the class, and changing its members can break reading instances saved earlier. Setters
 * store values as given.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/**
 * A request or invitation between a user and a group, as the group "come" list gives it.
 */
public class GroupFriendsEntity implements Serializable {
    /**
     * sex is an int code with no range check and reads 0 until set.
     */
    private String user_id;
    private int sex;
    private String role;
    private String nick_name;
    private String face_ver;
    private String reg_zone;
    private String face_url;
    /**
     * Group and car fields are plain text, with no check that they are set together.
     */
    private String group_id;
    private String group_url;
    private String group_name;
    private String car_name;
    private String car_url;
    private String content;
    /**
     * create_time is a long that starts at 0 when no time is set; nothing here states or converts
     * its unit.
     */
    private long create_time;
    /**
     * in_group, type and is_valid are text flags, so callers compare strings rather than booleans
     * or ints.
     */
    private String in_group;
    private String type;
    private String is_valid;

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public void setSex(int sex) { this.sex = sex; }
    public void setRole(String role) { this.role = role; }
    public void setNick_name(String nick_name) { this.nick_name = nick_name; }
    public String getFace_ver() { return face_ver; }
    public void setFace_ver(String face_ver) { this.face_ver = face_ver; }
    public String getReg_zone() { return reg_zone; }
    public void setReg_zone(String reg_zone) { this.reg_zone = reg_zone; }
    public void setFace_url(String face_url) { this.face_url = face_url; }
    public void setGroup_id(String group_id) { this.group_id = group_id; }
    public void setGroup_url(String group_url) { this.group_url = group_url; }
    public void setGroup_name(String group_name) { this.group_name = group_name; }
    public void setCar_name(String car_name) { this.car_name = car_name; }
    public void setCar_url(String car_url) { this.car_url = car_url; }
    public void setContent(String content) { this.content = content; }
    public void setCreate_time(long create_time) { this.create_time = create_time; }
    public void setIn_group(String in_group) { this.in_group = in_group; }
    public void setType(String type) { this.type = type; }
    public void setIs_valid(String is_valid) { this.is_valid = is_valid; }
}
