/*
 * Carries one insurance record's fields for a vehicle and is Serializable. Every field is a String
 * except plate_num, and each has a plain getter and setter. The only setter that changes its input
 * is setInsurance_money, which strips "￥" so the stored amount is bare text.
 */
package com.renvenix.golo3.six.logic.vehicle;

import java.io.Serializable;

/**
 * 保险记录
 */
public class InsuranceRecord implements Serializable {

    private String id;

    private String mine_car_id;// 车辆id
    private String insurance_company_id;// 保险公司ID
    private String insurance_date;// 保险时间
    private String create_time;// 创建时间
    private String insurance_no;// 保单号
    private String insurance_money;// 投保金额
    private String insurance_type;// 险种
    private String remark;// 备注

    private String updated;// 更新时间
    private String insurance_time;// 到期时间
    private String insurance_company;// 保险公司名称
    private String insurance_company_phone;// 保险公司电话

    /**
     * Kept as text, so no unit or numeric check is applied to the mileage.
     */
    private String total_mileage;// 总里程

    /**
     * Declared as Object, so any value set keeps its own runtime type and getPlate_num returns it
     * uncast; callers must check the type before treating it as text.
     */
    private Object plate_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMine_car_id() {
        return mine_car_id;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    public String getInsurance_company_id() {
        return insurance_company_id;
    }

    public void setInsurance_company_id(String insurance_company_id) {
        this.insurance_company_id = insurance_company_id;
    }

    public String getInsurance_date() {
        return insurance_date;
    }

    public void setInsurance_date(String insurance_date) {
        this.insurance_date = insurance_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getInsurance_no() {
        return insurance_no;
    }

    public void setInsurance_no(String insurance_no) {
        this.insurance_no = insurance_no;
    }

    public String getInsurance_money() {
        return insurance_money;
    }

    public void setInsurance_money(String insurance_money) {
        // Removes every "￥", so "￥3,000" is stored as "3,000". Separators such as the comma stay,
        // and null or "" is stored unchanged.
        if (insurance_money != null && insurance_money.length() > 0 && insurance_money.contains("￥")) {
            insurance_money = insurance_money.replace("￥", "");
        }
        this.insurance_money = insurance_money;
    }

    public String getInsurance_type() {
        return insurance_type;
    }

    public void setInsurance_type(String insurance_type) {
        this.insurance_type = insurance_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * created is separate from create_time; each setter writes only its own field, so the two can
     * hold different values.
     */
    private String created;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getInsurance_time() {
        return insurance_time;
    }

    public void setInsurance_time(String insurance_time) {
        this.insurance_time = insurance_time;
    }

    public String getInsurance_company() {
        return insurance_company;
    }

    public void setInsurance_company(String insurance_company) {
        this.insurance_company = insurance_company;
    }

    public String getInsurance_company_phone() {
        return insurance_company_phone;
    }

    public void setInsurance_company_phone(String insurance_company_phone) {
        this.insurance_company_phone = insurance_company_phone;
    }

    public String getTotal_mileage() {
        return total_mileage;
    }

    public void setTotal_mileage(String total_mileage) {
        this.total_mileage = total_mileage;
    }

    public Object getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(Object plate_num) {
        this.plate_num = plate_num;
    }

}
