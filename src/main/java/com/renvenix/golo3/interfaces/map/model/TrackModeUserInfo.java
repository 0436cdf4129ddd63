package com.renvenix.golo3.interfaces.map.model;

/** A friend's car on the map: its serial number, its user id and its position (null when unknown). */
public class TrackModeUserInfo {
    private String sn, uid;
    private LcLatlng userPoint;

    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public void setUserPoint(LcLatlng userPoint) { this.userPoint = userPoint; }
}
