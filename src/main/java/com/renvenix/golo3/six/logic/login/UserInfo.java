/*
 * Holds one user's profile as public fields with plain setters and builds display strings from
 * them. Each getShow method picks the first non-empty field in a fixed order or adds a Chinese
 * unit. When the field is empty it falls back to a fixed text, so callers get a displayable value
 * rather than null. Being Serializable lets the object be passed or stored in serialized form.
 */
package com.renvenix.golo3.six.logic.login;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * 用户id
     */
    public String user_id;

    /**
     * 性别
     */
    public String sex;

    /**
     * 用户账号
     */
    public String user_name;

    /**
     * 用户昵称
     */
    public String nick_name;

    /**
     * 是否绑定手机号码
     */
    public String is_bind_mobile;

    /**
     * 邮箱
     */
    public String email;

    /**
     * 是否绑定邮箱
     */
    public String is_bind_email;

    /**
     * 用户签名
     */
    public String signature;

    /**
     * 设置头像时间
     */
    public Long set_face_time;

    /**
     * 用户角色
     */
    public String roles;

    /**
     * 注册时区
     */
    public int reg_zone;

    /**
     * 注册方式
     */
    public int reg_source;

    /**
     * 是否同意用户条款
     */
    public int is_agree_clause;

    /**
     * pub_id 商户id
     */
    public String pub_id;

    /**
     * 用户头像
     */
    public String face_url;

    /**
     * 是否是365会员
     */
    public boolean is_365;

    /**
     * 技师状态
     */
    public int tech_status;

    /**
     * 国家
     */
    public String country;

    /**
     * 省份
     */
    public String province;

    /**
     * 城市
     */
    public String city;

    /**
     * 国籍编号
     */
    public String nation_id;

    /**
     * 是否完善信息
     */
    public int is_perfect_info;

    /**
     * 用户年龄
     */
    public String age;

    /**
     * 驾龄
     */
    public String driving_age;

    /**
     * 用户手机号码
     */
    public String mobile;

    /**
     * 用户是否有设置密码
     */
    public int is_pwd;

    /**
     * No-argument constructor; all fields start at null, 0 or false.
     */
    public UserInfo() {
    }

    /**
     * Falls back from nick_name to user_name to user_id; for example, an empty nick_name with
     * user_name "abc" gives "abc". String.valueOf turns a null user_id into the text "null".
     */
    public String getShowName() {
        if (!StringUtils.isEmpty(nick_name)) {
            return nick_name;
        } else {
            if (StringUtils.isEmpty(user_name)) {
                return String.valueOf(user_id);
            } else {
                return user_name;
            }
        }
    }

    /**
     * Returns the most specific non-empty place: city, then province, then country, else 未设置 (not
     * set). For example, an empty city with province "广东" gives "广东".
     */
    public String getShowRegion() {
        if (!StringUtils.isEmpty(city)) {
            return city;
        } else {
            if (!StringUtils.isEmpty(province)) {
                return province;
            } else {
                if (!StringUtils.isEmpty(country)) {
                    return country;
                } else {
                    return "未设置";
                }
            }
        }

    }

    /**
     * Appends 岁 (years of age) to age as given, with no number check: "30" gives "30岁", and empty
     * gives "0岁".
     */
    public String getShowAge() {
        if (!StringUtils.isEmpty(age)) {
            return age + "岁";
        } else {
            return "0岁";
        }
    }

    /**
     * Joins country, province and city with no separator and leaves out the country when it equals
     * 中国. For example, 中国, 广东 and 深圳 give "广东深圳", and an all-empty profile gives an empty string.
     */
    public String getShowArea() {
        StringBuffer buffer = new StringBuffer();
        if (!StringUtils.isEmpty(country)) {
            if (country.equals("中国")) {
                buffer.append("");
            } else {
                buffer.append(country);
            }
        }
        if (!StringUtils.isEmpty(province)) {
            buffer.append(province);
        }
        if (!StringUtils.isEmpty(city)) {
            buffer.append(city);
        }
        return buffer.toString();
    }

    /**
     * Follows the same pattern as getShowAge with 年 (years): "5" gives "5年", and empty gives "0年".
     */
    public String getShowDrivingAge() {
        if (!StringUtils.isEmpty(driving_age)) {
            return driving_age + "年";
        } else {
            return "0年";
        }
    }

    /**
     * The setters below assign without checks, and since the fields are public, code may also
     * write them directly.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_bind_email(String is_bind_email) {
        this.is_bind_email = is_bind_email;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSet_face_time(Long set_face_time) {
        this.set_face_time = set_face_time;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setReg_zone(int reg_zone) {
        this.reg_zone = reg_zone;
    }

    public void setReg_source(int reg_source) {
        this.reg_source = reg_source;
    }

    public void setIs_agree_clause(int is_agree_clause) {
        this.is_agree_clause = is_agree_clause;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public void setIs_365(boolean is_365) {
        this.is_365 = is_365;
    }

    public void setTech_status(int tech_status) {
        this.tech_status = tech_status;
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

    public void setNation_id(String nation_id) {
        this.nation_id = nation_id;
    }

    public void setIs_perfect_info(int is_perfect_info) {
        this.is_perfect_info = is_perfect_info;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDriving_age(String driving_age) {
        this.driving_age = driving_age;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIs_pwd(int is_pwd) {
        this.is_pwd = is_pwd;
    }
}
