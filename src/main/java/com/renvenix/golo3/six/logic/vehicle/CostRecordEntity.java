/*
 * Holds one cost record's fields as strings and is Serializable. Most fields have a plain getter
 * and setter. The four fee setters (stop, cross, bridge and repair) strip every "￥" before
 * storing, so those getters return bare amounts, while the oil number, oil price and total price
 * fields keep whatever was set. formatPrice works only on its argument and reads no field.
 */
package com.renvenix.golo3.six.logic.vehicle;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

public class CostRecordEntity implements Serializable {

    private String oil_id;

    public void setOil_id(String oil_id) {
        this.oil_id = oil_id;
    }

    public String getOil_id() {
        return oil_id;
    }

    private String oil_time;

    public void setOil_time(String oil_time) {
        this.oil_time = oil_time;
    }

    public String getOil_time() {
        return oil_time;
    }

    /**
     * Oil volume, unit price and total are stored exactly as given; unlike the fee fields, their
     * setters remove no currency sign.
     */
    private String oil_number; // 油量

    private String oil_price;// 单价

    private String total_price;// 总价格

    public void setOil_number(String oil_number) {
        this.oil_number = oil_number;
    }

    public void setOil_price(String oil_price) {
        this.oil_price = oil_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getOil_number() {
        return oil_number;
    }

    public String getOil_price() {
        return oil_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String date_time; // 刷卡记录创建时间

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    private String car_stop_fee;// 停车费

    public String getCar_stop_fee() {
        return car_stop_fee;
    }

    public void setCar_stop_fee(String car_stop_fee) {
        // Removes every "￥", so "￥12.50" is stored as "12.50". Null and "" are stored unchanged.
        if (car_stop_fee != null && car_stop_fee.length() > 0 && car_stop_fee.contains("￥")) {
            car_stop_fee = car_stop_fee.replace("￥", "");
        }
        this.car_stop_fee = car_stop_fee;
    }

    private String car_cross_fee;// 过路费

    public String getCar_cross_fee() {
        return car_cross_fee;
    }

    public void setCar_cross_fee(String car_cross_fee) {
        // Same "￥" stripping as the stop fee, so "￥8" is stored as "8".
        if (car_cross_fee != null && car_cross_fee.length() > 0 && car_cross_fee.contains("￥")) {
            car_cross_fee = car_cross_fee.replace("￥", "");
        }
        this.car_cross_fee = car_cross_fee;
    }

    private String car_bridge_fee;// 过桥费

    public String getCar_bridge_fee() {
        return car_bridge_fee;
    }

    public void setCar_bridge_fee(String car_bridge_fee) {
        // Same "￥" stripping; text without the sign is stored as given.
        if (car_bridge_fee != null && car_bridge_fee.length() > 0 && car_bridge_fee.contains("￥")) {
            car_bridge_fee = car_bridge_fee.replace("￥", "");
        }
        this.car_bridge_fee = car_bridge_fee;
    }

    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private String mine_car_id;

    public String getMine_car_id() {
        return mine_car_id;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    private String car_repare_fee;

    public String getCar_repare_fee() {
        return car_repare_fee;
    }

    public void setCar_repare_fee(String car_repare_fee) {
        // Same "￥" stripping as the other fee setters, so the repair fee getter returns bare text.
        if (car_repare_fee != null && car_repare_fee.length() > 0 && car_repare_fee.contains("￥")) {
            car_repare_fee = car_repare_fee.replace("￥", "");
        }
        this.car_repare_fee = car_repare_fee;
    }

    /**
     * Returns "" for null, empty or exactly "0", while "0.00" is still formatted. Text that does
     * not parse as a double, such as a value still carrying "￥", is returned as stored.
     */
    public String formatPrice(String price) {
        // The emptiness check runs first, so a null price never reaches price.equals.
        if (!StringUtils.isEmpty(price) && !price.equals("0")) {
            return StringUtils.formatAmount(price);
        }
        return "";
    }

}
