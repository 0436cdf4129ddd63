/*
 * Top-level vehicle control result holding a trial flag, a trial length and a list of per-item
 * permission groups, all as public fields with setters that only assign them.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;

/**
 * 车辆控制类总对象
 */

public class VehicleControlInfo {

    /**
     *  是否是试用版
     */
    public int is_probational;
    /**
     *  试用天数
     */
    public int probation_day;
    /**
     * 指定车辆权限列表
     */
    public List<VehicleControlGroupInfo> control_items;


    public void setIs_probational(int is_probational) {
        this.is_probational = is_probational;
    }

    public void setProbation_day(int probation_day) {
        this.probation_day = probation_day;
    }

    /**
     * Named after the element type, but it stores into control_items.
     */
    public void setVehicleControlGroupInfos(List<VehicleControlGroupInfo> control_items) {
        this.control_items = control_items;
    }
}
