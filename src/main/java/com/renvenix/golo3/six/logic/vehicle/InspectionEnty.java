/*
 * Holds one annual inspection record as text fields, each with a getter and setter, and implements
 * Serializable for Java serialization.
 */
package com.renvenix.golo3.six.logic.vehicle;

import java.io.Serializable;

/**
 * 年检记录: an annual inspection of a car (dates yyyy-MM-dd, fee in yuan, inspection station).
 */
public class InspectionEnty implements Serializable {
    /**
     * The dates are yyyy-MM-dd text, so they also sort correctly as strings. check_money is text
     * too and must be parsed before it can be summed. user_id and mine_car_id link the record to a
     * user and a car.
     */
    private String id, current_check_date, next_check_date, check_money, check_unit, user_id,
            mine_car_id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCurrent_check_date() { return current_check_date; }
    public void setCurrent_check_date(String current_check_date) { this.current_check_date = current_check_date; }
    public String getNext_check_date() { return next_check_date; }
    public void setNext_check_date(String next_check_date) { this.next_check_date = next_check_date; }
    public String getCheck_money() { return check_money; }
    public void setCheck_money(String check_money) { this.check_money = check_money; }
    public String getCheck_unit() { return check_unit; }
    public void setCheck_unit(String check_unit) { this.check_unit = check_unit; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getMine_car_id() { return mine_car_id; }
    public void setMine_car_id(String mine_car_id) { this.mine_car_id = mine_car_id; }
}
