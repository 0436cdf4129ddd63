package com.renvenix.golo3.business.im.message.model;

import java.io.Serializable;

/**
 * A group (type 2 = car group) with its members. Member fields hold one value per member, joined
 * by "," in the order of user_ids (cars by "@"); the delete_ fields keep those of members who left.
 * checked is the selection on a list screen and is not stored.
 */
public class GroupEntity implements Serializable {
    private String group_id;
    private int type;
    private String group_name;
    private int number;
    private int count_car_share;
    private String leader;
    private String des;
    private String group_url;
    private String drive_url;
    private int max;
    private String label;
    private String manage;
    private String classify;
    private String level;
    private String create_address;
    private long create_time;
    private boolean top;
    private String update_stamp;
    private String user_ids;
    private String user_names;
    private String signatures;
    private String user_thumbs;
    private String car_urls;
    private String refuse;
    private String member_car_name;
    private String roles;
    private String sexs;
    private String car_ids;
    private String user_manage;
    private String total;
    private String address;
    private String rename;
    private String cars;
    private String delete_id;
    private String delete_name;
    private String delete_face;
    private String delete_signature;
    private String delete_carurl;
    private String delete_carname;
    private String delete_user_manage;
    private String delete_total;
    private String delete_address;
    private String delete_rename;
    private String delete_cars;
    private transient boolean checked;

    public GroupEntity(String group_id, int type) {
        this.group_id = group_id;
        this.type = type;
    }

    public String getGroup_id() { return group_id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getGroup_name() { return group_name; }
    public void setGroup_name(String group_name) { this.group_name = group_name; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public int getCount_car_share() { return count_car_share; }
    public void setCount_car_share(int count_car_share) { this.count_car_share = count_car_share; }
    public String getLeader() { return leader; }
    public void setLeader(String leader) { this.leader = leader; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public String getGroup_url() { return group_url; }
    public void setGroup_url(String group_url) { this.group_url = group_url; }
    public String getDrive_url() { return drive_url; }
    public void setDrive_url(String drive_url) { this.drive_url = drive_url; }
    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getManage() { return manage; }
    public void setManage(String manage) { this.manage = manage; }
    public String getClassify() { return classify; }
    public void setClassify(String classify) { this.classify = classify; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getCreate_address() { return create_address; }
    public void setCreate_address(String create_address) { this.create_address = create_address; }
    public long getCreate_time() { return create_time; }
    public void setCreate_time(long create_time) { this.create_time = create_time; }
    public boolean getTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public String getUpdate_stamp() { return update_stamp; }
    public void setUpdate_stamp(String update_stamp) { this.update_stamp = update_stamp; }
    public String getUser_ids() { return user_ids; }
    public void setUser_ids(String user_ids) { this.user_ids = user_ids; }
    public String getUser_names() { return user_names; }
    public void setUser_names(String user_names) { this.user_names = user_names; }
    public String getSignatures() { return signatures; }
    public void setSignatures(String signatures) { this.signatures = signatures; }
    public String getUser_thumbs() { return user_thumbs; }
    public void setUser_thumbs(String user_thumbs) { this.user_thumbs = user_thumbs; }
    public String getCar_urls() { return car_urls; }
    public void setCar_urls(String car_urls) { this.car_urls = car_urls; }
    public String getRefuse() { return refuse; }
    public void setRefuse(String refuse) { this.refuse = refuse; }
    public String getMember_car_name() { return member_car_name; }
    public void setMember_car_name(String member_car_name) { this.member_car_name = member_car_name; }
    public String getRoles() { return roles; }
    public void setRoles(String roles) { this.roles = roles; }
    public String getSexs() { return sexs; }
    public void setSexs(String sexs) { this.sexs = sexs; }
    public String getCar_ids() { return car_ids; }
    public void setCar_ids(String car_ids) { this.car_ids = car_ids; }
    public String getUser_manage() { return user_manage; }
    public void setUser_manage(String user_manage) { this.user_manage = user_manage; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getRename() { return rename; }
    public void setRename(String rename) { this.rename = rename; }
    public String getCars() { return cars; }
    public void setCars(String cars) { this.cars = cars; }
    public String getDelete_id() { return delete_id; }
    public void setDelete_id(String delete_id) { this.delete_id = delete_id; }
    public String getDelete_name() { return delete_name; }
    public void setDelete_name(String delete_name) { this.delete_name = delete_name; }
    public String getDelete_face() { return delete_face; }
    public void setDelete_face(String delete_face) { this.delete_face = delete_face; }
    public String getDelete_signature() { return delete_signature; }
    public void setDelete_signature(String delete_signature) { this.delete_signature = delete_signature; }
    public String getDelete_carurl() { return delete_carurl; }
    public void setDelete_carurl(String delete_carurl) { this.delete_carurl = delete_carurl; }
    public String getDelete_carname() { return delete_carname; }
    public void setDelete_carname(String delete_carname) { this.delete_carname = delete_carname; }
    public String getDelete_user_manage() { return delete_user_manage; }
    public void setDelete_user_manage(String delete_user_manage) { this.delete_user_manage = delete_user_manage; }
    public String getDelete_total() { return delete_total; }
    public void setDelete_total(String delete_total) { this.delete_total = delete_total; }
    public String getDelete_address() { return delete_address; }
    public void setDelete_address(String delete_address) { this.delete_address = delete_address; }
    public String getDelete_rename() { return delete_rename; }
    public void setDelete_rename(String delete_rename) { this.delete_rename = delete_rename; }
    public String getDelete_cars() { return delete_cars; }
    public void setDelete_cars(String delete_cars) { this.delete_cars = delete_cars; }
    public boolean getChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
