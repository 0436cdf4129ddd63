package com.velneria.utils;

import com.renvenix.golo3.interfaces.map.model.LcLatlng;

/**
 * A route for MapUri: start and end points with their address names, the travel mode and the
 * app name reported to the map app as the source.
 */
public class MapUriDescriptionInfo {
    private LcLatlng sPoint, ePoint;
    private String sAddress, eAddress, Mode, Src, cityName, lineType;

    public LcLatlng getsPoint() {
        return sPoint;
    }

    public void setsPoint(LcLatlng sPoint) {
        this.sPoint = sPoint;
    }

    public LcLatlng getePoint() {
        return ePoint;
    }

    public void setePoint(LcLatlng ePoint) {
        this.ePoint = ePoint;
    }

    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String geteAddress() {
        return eAddress;
    }

    public void seteAddress(String eAddress) {
        this.eAddress = eAddress;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getSrc() {
        return Src;
    }

    public void setSrc(String src) {
        Src = src;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }
}
