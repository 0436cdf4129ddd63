/*
 * Traffic result whose fields all arrive as strings. getFlowOver parses datausage_curremaining as
 * a byte count and converts it to megabytes. getFlowEndDate and getFlowEndDate1 read
 * package_expired_time and datausage_expired_time as seconds and turn them into date strings
 * through DateUtil. getProvinceOver keeps the base value -1, so only the flow figure counts toward
 * the total.
 */
package com.renvenix.golo3.six.logic.traffic.entity;

import com.renvenix.golo3.tools.DateUtil;

import java.text.DecimalFormat;

public class TrafficEntity34 extends TrafficEntity {
    static final int M = 1024 * 1024;

    /**sim卡号*/
    public String sim;
    /**卡激活状态，status string*/
    public String simstate;
    /**激活日期，dateactivated string*/
    public String dateactivated;
    /**流量到期，service_expired_time string*/
    public String service_expired_time;
    /**正在使用流量套餐，using_service_package string*/
    public String using_service_package;
    /**当前剩余流量，datausage_curremaining long*/
    public String datausage_curremaining;
    /**流量到期，datausage_expired_time string*/
    public String datausage_expired_time;
    /**正在使用流量服务，using_service_expired_time string*/
    public String using_service_expired_time;
    /**流量套餐使用名称，packagename string*/
    public String packagename;
    /**流量套餐费价格，packageprice long*/
    public String packageprice;
    /**流量包使用到期日期，package_expired_time string*/
    public String package_expired_time;

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setSimstate(String simstate) {
        this.simstate = simstate;
    }

    public void setDateactivated(String dateactivated) {
        this.dateactivated = dateactivated;
    }

    public void setService_expired_time(String service_expired_time) {
        this.service_expired_time = service_expired_time;
    }

    public void setUsing_service_package(String using_service_package) {
        this.using_service_package = using_service_package;
    }

    public void setDatausage_curremaining(String datausage_curremaining) {
        this.datausage_curremaining = datausage_curremaining;
    }

    public void setDatausage_expired_time(String datausage_expired_time) {
        this.datausage_expired_time = datausage_expired_time;
    }

    public void setUsing_service_expired_time(String using_service_expired_time) {
        this.using_service_expired_time = using_service_expired_time;
    }

    public void setPackage_expired_time(String package_expired_time) {
        this.package_expired_time = package_expired_time;
    }

    @Override
    public float getFlowOver() {
        // datausage_curremaining must be a whole-number string; a null or decimal value makes
        // parseLong throw.
        return getData(Long.parseLong(datausage_curremaining));
    }

    private float getData(long data){
        float remain = 0.0f;
        if(data >= M){
            // Long division drops the fraction: 3670016 bytes (3.5 MB) gives 3.0.
            remain = data / M;
        }else if(data < M && data > (M / 10f)){
            DecimalFormat df = new DecimalFormat("0.0");
            remain = Float.parseFloat(df.format(Double.parseDouble(String.valueOf(data)) / M));
        }
        return remain;
    }

    @Override
    public String getFlowEndDate() {
        String endDate = checkEndData(package_expired_time);
        if(endDate.equals("0")){
            // The seconds are scaled by 1000 before formatting, and a non-numeric value makes
            // parseLong throw.
            endDate = DateUtil.getDate(Long.parseLong(package_expired_time) * 1000);
        }
        return endDate;
    }

    public String getFlowEndDate1(){
        // Same conversion as getFlowEndDate, applied to datausage_expired_time; empty or "0"
        // returns an empty string.
        String endDate = checkEndData(datausage_expired_time);
        if(endDate.equals("0")){
            endDate = DateUtil.getDate(Long.parseLong(datausage_expired_time) * 1000);
        }
        return endDate;
    }
}
