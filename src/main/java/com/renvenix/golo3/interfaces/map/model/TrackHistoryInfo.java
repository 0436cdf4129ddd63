/*
 * Holds one trip as text fields that TrackHistoryInfoResp fills from the reply, where any of them
 * may stay null. Numbers and times stay strings, so mileage, odometer or oil arithmetic needs a
 * parse that copes with null.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.util.List;

/** The car's current trip: start and end time, odometer at its start, trip id and status, track, oil at its start. */
public class TrackHistoryInfo {
    private String stime, etime, mileagevalue, tripid, tripstatus, startOil;
    private List<LcLatlng> latlng;

    public String getStime() { return stime; }
    public void setStime(String stime) { this.stime = stime; }
    public String getEtime() { return etime; }
    public void setEtime(String etime) { this.etime = etime; }
    public String getMileagevalue() { return mileagevalue; }
    public void setMileagevalue(String mileagevalue) { this.mileagevalue = mileagevalue; }
    public String getTripid() { return tripid; }
    public void setTripid(String tripid) { this.tripid = tripid; }
    public void setTripstatus(String tripstatus) { this.tripstatus = tripstatus; }
    public String getStartOil() { return startOil; }
    public void setStartOil(String startOil) { this.startOil = startOil; }
    public void setLatlng(List<LcLatlng> latlng) { this.latlng = latlng; }

    @Override
    public String toString() {
        // Joins the fields with fixed words, and a null field prints as "null", e.g. "trip T1
        // null-null mileage 12 oil null"; tripstatus and the track are left out.
        return "trip " + tripid + " " + stime + "-" + etime + " mileage " + mileagevalue + " oil " + startOil;
    }
}
