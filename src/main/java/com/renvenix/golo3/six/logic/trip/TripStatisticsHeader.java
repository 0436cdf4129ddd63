package com.renvenix.golo3.six.logic.trip;

/** A month's totals: trips, mileage (km), driving time (h) and fuel (L), as sent by the server. */
public class TripStatisticsHeader {
    private String trip_count, mileage_count, time_total, oil_count;

    public String getTrip_count() { return trip_count; }
    public void setTrip_count(String trip_count) { this.trip_count = trip_count; }
    public String getMileage_count() { return mileage_count; }
    public void setMileage_count(String mileage_count) { this.mileage_count = mileage_count; }
    public String getTime_total() { return time_total; }
    public void setTime_total(String time_total) { this.time_total = time_total; }
    public String getOil_count() { return oil_count; }
    public void setOil_count(String oil_count) { this.oil_count = oil_count; }
}
