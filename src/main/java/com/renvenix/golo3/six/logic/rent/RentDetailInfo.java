/*
 * Models the rental records list as a two-level tree for the adapter library's expandable
 * multi-type items. Each month is a level-0 item of type 0, and its ListBean rentals are rows of
 * type 1. The list field holds the parsed rentals, while the expandable base class keeps its own
 * sub-item list. A rental therefore shows under its month only after it has been added with
 * addSubItem.
 */
package com.renvenix.golo3.six.logic.rent;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** One month of rental records (level 0 of the records list), holding its rentals (level 1). */
public class RentDetailInfo extends AbstractExpandableItem<RentDetailInfo.ListBean> implements MultiItemEntity {
    /**
     * The month label is kept as text and is not parsed here.
     */
    private String month;
    /**
     * May be null. These rentals do not become the month's expandable children until each is added
     * with addSubItem, the same way TripRecordLogic handles trip days.
     */
    private List<ListBean> list;

    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Type 0 selects the month layout. It must differ from ListBean's type 1, or the adapter
     * cannot tell the two rows apart.
     */
    @Override
    public int getItemType() { return 0; }

    /**
     * Level 0 marks a month as a top-level item that can expand and collapse.
     */
    @Override
    public int getLevel() { return 0; }

    /** One rental: owner id, car, renter and owner names, plate, price per day, period and days. */
    public static class ListBean implements MultiItemEntity {
        /**
         * All values are text, including rent_rental and rent_day. Totalling a month's price or
         * days means parsing each row.
         */
        private String rent_car_owner_id, car_brand, car_type, car_user_name, car_owner_name,
                car_gear_box, car_seat, car_emission, car_plate_number, rent_rental,
                rent_start_time2, rent_end_time2, rent_day;

        public String getRent_car_owner_id() { return rent_car_owner_id; }
        public void setRent_car_owner_id(String rent_car_owner_id) { this.rent_car_owner_id = rent_car_owner_id; }
        public String getCar_brand() { return car_brand; }
        public void setCar_brand(String car_brand) { this.car_brand = car_brand; }
        public String getCar_type() { return car_type; }
        public void setCar_type(String car_type) { this.car_type = car_type; }
        public String getCar_user_name() { return car_user_name; }
        public void setCar_user_name(String car_user_name) { this.car_user_name = car_user_name; }
        public String getCar_owner_name() { return car_owner_name; }
        public void setCar_owner_name(String car_owner_name) { this.car_owner_name = car_owner_name; }
        public String getCar_gear_box() { return car_gear_box; }
        public void setCar_gear_box(String car_gear_box) { this.car_gear_box = car_gear_box; }
        public String getCar_seat() { return car_seat; }
        public void setCar_seat(String car_seat) { this.car_seat = car_seat; }
        public String getCar_emission() { return car_emission; }
        public void setCar_emission(String car_emission) { this.car_emission = car_emission; }
        public String getCar_plate_number() { return car_plate_number; }
        public void setCar_plate_number(String car_plate_number) { this.car_plate_number = car_plate_number; }
        public String getRent_rental() { return rent_rental; }
        public void setRent_rental(String rent_rental) { this.rent_rental = rent_rental; }
        public String getRent_start_time2() { return rent_start_time2; }
        public void setRent_start_time2(String rent_start_time2) { this.rent_start_time2 = rent_start_time2; }
        public String getRent_end_time2() { return rent_end_time2; }
        public void setRent_end_time2(String rent_end_time2) { this.rent_end_time2 = rent_end_time2; }
        public String getRent_day() { return rent_day; }
        public void setRent_day(String rent_day) { this.rent_day = rent_day; }

        /**
         * Type 1 selects the rental row layout. ListBean implements only MultiItemEntity, so it
         * has no level and cannot expand.
         */
        @Override
        public int getItemType() { return 1; }
    }
}
