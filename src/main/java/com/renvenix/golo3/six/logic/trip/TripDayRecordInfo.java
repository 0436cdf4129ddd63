/*
 * Models the trip history list as a two-level tree: each day is a level-0 item of type 0, and each
 * of its DetailBean trips is a row of type 1. The parsed detail list is kept apart from the base
 * class's sub items. TripRecordLogic.getMonthDetailInfo copies each trip in with addSubItem before
 * it passes the days on.
 */
package com.renvenix.golo3.six.logic.trip;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One day of trips (level 0 of the trip history list): date (yyyy-MM-dd), its mileage (km) and
 * its trips as detail rows (level 1).
 */
public class TripDayRecordInfo extends AbstractExpandableItem<TripDayRecordInfo.DetailBean> implements MultiItemEntity {
    /**
     * Both are text. A trip's own mileage is a double, so comparing the sum of a day's trips with
     * this value means parsing it first.
     */
    private String date, mileage;
    /**
     * May be null. getMonthDetailInfo skips a null detail and still lists the day, just with no
     * children.
     */
    private List<DetailBean> detail;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getMileage() { return mileage; }
    public void setMileage(String mileage) { this.mileage = mileage; }
    public List<DetailBean> getDetail() { return detail; }
    public void setDetail(List<DetailBean> detail) { this.detail = detail; }

    @Override
    public int getItemType() { return 0; }

    @Override
    public int getLevel() { return 0; }

    /**
     * One trip: its id, start/end time (epoch s), places, mileage (km), driving time (min), fuel
     * (L), and its counts of speeding and of sharp speed changes.
     */
    public static class DetailBean implements MultiItemEntity {
        private String OTripRecordUID, departure, destination;
        /**
         * Epoch seconds, so multiply by 1000 before building a java.util.Date. For example, a trip
         * from 1700000000 to 1700003600 lasted 3600 s, which is 60 min.
         */
        private long start_time, end_time;
        /**
         * Doubles start at 0.0, so a missing value reads as zero mileage, time or fuel rather than
         * as unknown.
         */
        private double mileage, drivetime, oil;
        /**
         * Counts start at 0 when the reply omits them.
         */
        private int overspeed, vary_speed;

        public String getOTripRecordUID() { return OTripRecordUID; }
        public void setOTripRecordUID(String id) { OTripRecordUID = id; }
        public String getDeparture() { return departure; }
        public void setDeparture(String departure) { this.departure = departure; }
        public String getDestination() { return destination; }
        public void setDestination(String destination) { this.destination = destination; }
        public long getStart_time() { return start_time; }
        public void setStart_time(long start_time) { this.start_time = start_time; }
        public long getEnd_time() { return end_time; }
        public void setEnd_time(long end_time) { this.end_time = end_time; }
        public double getMileage() { return mileage; }
        public void setMileage(double mileage) { this.mileage = mileage; }
        public double getDrivetime() { return drivetime; }
        public void setDrivetime(double drivetime) { this.drivetime = drivetime; }
        public double getOil() { return oil; }
        public void setOil(double oil) { this.oil = oil; }
        public int getOverspeed() { return overspeed; }
        public void setOverspeed(int overspeed) { this.overspeed = overspeed; }
        public int getVary_speed() { return vary_speed; }
        public void setVary_speed(int vary_speed) { this.vary_speed = vary_speed; }

        /**
         * Type 1 selects the trip row layout. DetailBean has no level and cannot expand.
         */
        @Override
        public int getItemType() { return 1; }
    }
}
