/*
 * Car series entry that can hold its own list of child series and sorts by a single sort
 * character. Fields are public and mostly filled through setters, but sortKey has no setter and
 * must be assigned directly before sorting.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import com.renvenix.golo3.db.dao.NewFriendsDao;

import java.io.Serializable;
import java.util.List;

/**
 * 车系
 */
public class CarSeries implements Serializable, Comparable<CarSeries> {
    private static final long serialVersionUID = -1315975887190933900L;
    /**
     * 车系编号
     */
    public String carSeriesId;
    /**
     * 车系名称
     */
    public String carSeriesName;

    public String configId;
    public String autoCode;
    public String areaId;
    public String parentId;
    public String detailId;
    public int isHot;
    public int isAbroad;
    /**
     * The only key used by compareTo; as a char it defaults to the null character, so unset
     * entries sort first.
     */
    public char sortKey;
    public List<CarSeries> subList;

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setSubList(List<CarSeries> subList) {
        this.subList = subList;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setIsAbroad(int isAbroad) {
        this.isAbroad = isAbroad;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    @Override
    public String toString() {
        // Prints child series recursively through subList. The isCheck part comes from
        // NewFriendsDao.Properties, not from this object, so it is the same in every series.
        return "CarSeries [carSeriesId=" + carSeriesId + ", carSeriesName=" + carSeriesName + ", autoCode=" + autoCode
                + ", isCheck=" + NewFriendsDao.Properties.isCheck + ", isHot=" + isHot + ", isAbroad=" + isAbroad + ", subList=" + subList + "]";
    }

    @Override
    public int compareTo(CarSeries other) {
        // Orders ascending by sortKey, so 'A' comes before 'B', and equal keys give 0.
        return this.sortKey > other.sortKey ? 1 : this.sortKey == other.sortKey ? 0 : -1;
    }
}
