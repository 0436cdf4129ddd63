/*
 * Holds one live reading for a device, built by FastJson from the "gps" object of the
 * live-position reply and then completed by TravelMapLogic from the reply's "ds" list. Speed and
 * mileage are strings because that code stores either the reply's raw value text or the string
 * "-1" when the device marks the reading as unsupported. trip_sn is overwritten from ds when an
 * entry for it is present, and TravelMapLogic compares it with the last known trip to decide
 * whether the view must switch trips. The remaining fields are filled only by parsing and are read
 * back through plain getters and setters that do no checks.
 */
package com.renvenix.golo3.six.logic.map;

public class TravelRealGps {
    /**
     * Raw ds value text, "-1" when unsupported, or null when ds had no speed entry.
     */
    private String speed;// 当前速度
    /**
     * Same three cases as speed: raw text, "-1", or null.
     */
    private String mile;// 累计里程
    private double lat;// 纬度
    private double lon;// 经度
    private String gps_time;// 定位时间
    private int gps_time_stamp;// 定位时间
    private double gps_speed;// GPS速度
    private int direction;// 方向角度
    private int gps_model;// 定位模式
    /**
     * May first come from the gps object, then be replaced by the ds entry; 0 if neither sets it.
     */
    private int trip_sn;// 当前行程号
    private String data_speed;// 车辆速度
    private String rpm;// 发动机转速
    private String temperature;// 发动机温度
    private double idle_rate;// 怠速率
    private int sudden_count;// 急加速次数
    private int speeding_count;// 急减速次数
    private int status;// 车辆在线状态
    private String sys_time;// 系统时间
    private int sys_time_stamp;// 系统时间
    private int delay_time;// 上报延迟
    private int delay_time_stamp;// 上报延迟时间戳

    public String getSpeed() {
        return speed;
    }

    /**
     * TravelMapLogic passes "-1" here for an unsupported reading, so callers must not assume the
     * text is a real speed.
     */
    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getMile() {
        return mile;
    }

    /**
     * Receives "-1" under the same unsupported rule as setSpeed.
     */
    public void setMile(String mile) {
        this.mile = mile;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getGps_time() {
        return gps_time;
    }

    public void setGps_time(String gps_time) {
        this.gps_time = gps_time;
    }


    public int getGps_time_stamp() {
        return gps_time_stamp;
    }

    public void setGps_time_stamp(int gps_time_stamp) {
        this.gps_time_stamp = gps_time_stamp;
    }

    public double getGps_speed() {
        return gps_speed;
    }

    public void setGps_speed(double gps_speed) {
        this.gps_speed = gps_speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getGps_model() {
        return gps_model;
    }

    public void setGps_model(int gps_model) {
        this.gps_model = gps_model;
    }

    public int getTrip_sn() {
        return trip_sn;
    }

    /**
     * Called from the ds loop, so the value ends up as the last matching ds entry when several
     * carry the trip id.
     */
    public void setTrip_sn(int trip_sn) {
        this.trip_sn = trip_sn;
    }

    public String getData_speed() {
        return data_speed;
    }

    public void setData_speed(String data_speed) {
        this.data_speed = data_speed;
    }

    public String getRpm() {
        return rpm;
    }

    public void setRpm(String rpm) {
        this.rpm = rpm;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public double getIdle_rate() {
        return idle_rate;
    }

    public void setIdle_rate(int idle_rate) {
        this.idle_rate = idle_rate;
    }

    public int getSudden_count() {
        return sudden_count;
    }

    public void setSudden_count(int sudden_count) {
        this.sudden_count = sudden_count;
    }

    public int getSpeeding_count() {
        return speeding_count;
    }

    public void setSpeeding_count(int speeding_count) {
        this.speeding_count = speeding_count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public int getSys_time_stamp() {
        return sys_time_stamp;
    }

    public void setSys_time_stamp(int sys_time_stamp) {
        this.sys_time_stamp = sys_time_stamp;
    }

    public int getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(int delay_time) {
        this.delay_time = delay_time;
    }

    public int getDelay_time_stamp() {
        return delay_time_stamp;
    }

    public void setDelay_time_stamp(int delay_time_stamp) {
        this.delay_time_stamp = delay_time_stamp;
    }


}
