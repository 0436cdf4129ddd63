/*
 * Holds one technician profile as public string fields filled through setters, and derives three
 * display values from them. The display name falls back to user_id when nick_name is empty, the
 * face URL is built from user_id and face_ver, and the authentication flag is read from is_auth.
 */
package com.renvenix.golo3.six.logic.technician;

import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.UserFaceUtils;

import java.io.Serializable;

/**
 * 描述：工程师
 */
public class Technician implements Serializable{
    public String user_id;//用户编号唯一标识
    public String face_ver;//用户头像版本
    public String reg_zone;//所在区域代码
    public String nick_name;//用户昵称
    public String signature;//用户签名内容
    public String sex;//用户性别
    public String roles;//用户权限
    public String moblie;//电话
    public String status;//签到状态，仅对工程师有效，0：离线，1：在线
    /**
     * Longitude and latitude are kept as strings, so callers must parse them before any numeric
     * use.
     */
    public String lon;
    public String lat;
    /**
     * Distance is also a string, passed on without any unit conversion here.
     */
    public String dis;//距离
    public String is_friend;//是否是好友，1：是，0：不是
    public String user_name;//真实姓名
    public String car_name;//车品牌
    public String country;
    public String province;
    public String city;
    public int is_auth;//是否认证，1认证 0未认证

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    public void setReg_zone(String reg_zone) {
        this.reg_zone = reg_zone;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getShowName(){
        // When StringUtils.isEmpty reports nick_name as empty, user_id is shown instead, and
        // user_id is not checked.
        if(StringUtils.isEmpty(nick_name)){
            return user_id;
        }else {
            return nick_name;
        }
    }

    public String getFaceUrl(){
        // user_id and face_ver are passed unchanged, together with the fixed third argument "1",
        // to UserFaceUtils.
        return UserFaceUtils.getFaceHDUrl(user_id , face_ver , "1");
    }

    /**
     * Only the value 1 counts as authenticated; 0 and every other value return false.
     */
    public boolean isAuthentication(){
        return is_auth == 1;
    }
}
