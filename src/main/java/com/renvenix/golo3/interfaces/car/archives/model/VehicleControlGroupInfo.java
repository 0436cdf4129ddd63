package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.ArrayList;

/**
 * One remote-control group of the car_control support reply (doors, windows, lights...). group_name
 * must equal the app's vehicle_* group strings; is_buy 1 = bought, flag 0 = shown in the top bar
 * instead of the list; price and goods_id are what ORDER_CREATE buys.
 */
public class VehicleControlGroupInfo {
    public String group_name;
    public int is_buy;
    public int flag;
    public String mark;
    public String price;
    public String goods_id;
    public ArrayList<VehicleControlBaseInfo> items;
}
