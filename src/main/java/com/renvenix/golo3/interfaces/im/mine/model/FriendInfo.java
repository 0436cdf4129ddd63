/*
 * Extends the shared user record with eight extra string fields, all stored and returned exactly
 * as set, including null, with no logic of their own. Because even yes/no values such as the
 * manager and friend flags are strings, callers compare their text rather than testing a boolean
 * or number.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import com.renvenix.golo3.six.logic.login.UserInfo;

public class FriendInfo extends UserInfo {
    /**
     * This and is_friend are strings, so any check on them is a text comparison against whatever
     * value the server sends.
     */
    private String manage;// 是否管理员
    private String total;// 总共多少人
    private String is_friend; // 是否是好友
    private String ecode; // 车队账号
    private String drive_car_name;
    private String memoname;
    private String is_public_cs;
    private String car_id;

    public String getManage() {
        return manage;
    }
    public void setManage(String manage) {
        this.manage = manage;
    }
    public String getTotal() {
        return total;
    }
    public void setTotal(String total) {
        this.total = total;
    }
    public String getIs_friend() {
        return is_friend;
    }
    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }
    public String getEcode() {
        return ecode;
    }
    public void setEcode(String ecode) {
        this.ecode = ecode;
    }
    public String getDrive_car_name() {
        return drive_car_name;
    }
    public void setDrive_car_name(String drive_car_name) {
        this.drive_car_name = drive_car_name;
    }
    public String getMemoname() {
        return memoname;
    }
    public void setMemoname(String memoname) {
        this.memoname = memoname;
    }
    public String getIs_public_cs() {
        return is_public_cs;
    }
    public void setIs_public_cs(String is_public_cs) {
        this.is_public_cs = is_public_cs;
    }
    public String getCar_id() {
        return car_id;
    }
    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }
    

}
