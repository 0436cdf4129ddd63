/*
 * Holds one region's plate prefixes and a one-character key for ordering regions, and passes them
 * between Android components as a Parcelable; the Creator reads the fields back in the same order
 * that writeToParcel writes them.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CarPlate implements Comparable<CarPlate>,Parcelable {
    /**
     * 省区名称
     */
    public String area;
    /**
     * 拼音首字母
     */
    public char sortKey;
    /**
     * 该省区拥有的一个车牌号
     */
    public String singleArea;
    /**
     * 该省区所有车牌号
     */
    public List<String> plates;
    @Override
    public int compareTo(CarPlate another) {
        // Compares the key chars by code value, so 'A' sorts before 'B' and equal keys give 0.
        return sortKey > another.sortKey ? 1 : (sortKey == another.sortKey ? 0 : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        // The char is widened to an int here and cast back when read.
        dest.writeInt(this.sortKey);
        dest.writeString(this.singleArea);
        dest.writeList(this.plates);
    }

    public static final Parcelable.Creator<CarPlate> CREATOR = new Parcelable.Creator<CarPlate>() {

        public CarPlate createFromParcel(Parcel source) {
            CarPlate part = new CarPlate();
            part.area = source.readString();
            part.sortKey = (char) source.readInt();
            part.singleArea = source.readString();
            // readList fills an existing list, so one is created first.
            part.plates = new ArrayList<>();
            // getClass() here is the anonymous Creator's class, whose loader is used for the list
            // elements.
            source.readList(part.plates,getClass().getClassLoader());
            return part;
        }

        public CarPlate[] newArray(int size) {
            return new CarPlate[size];
        }

    };
}
