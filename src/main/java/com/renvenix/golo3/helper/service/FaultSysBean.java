/*
 * Groups one system's faults and parcels them. The name goes first, then the fault list as a typed
 * list whose elements FaultModel writes and reads itself.
 */
package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The faults found in one car system (sys is the system's name). */
public class FaultSysBean implements Parcelable {
    private String sys;
    /**
     * Starts as an empty list so that createFromParcel can fill it in place with readTypedList.
     */
    private List<FaultModel> fault_list = new ArrayList<>();

    public FaultSysBean() {
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public List<FaultModel> getFault_list() {
        return fault_list;
    }

    public void setFault_list(List<FaultModel> fault_list) {
        this.fault_list = fault_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sys);
        // Each element is written through FaultModel.writeToParcel, so the reader must use
        // FaultModel.CREATOR to match.
        dest.writeTypedList(fault_list);
    }

    public static final Creator<FaultSysBean> CREATOR = new Creator<FaultSysBean>() {
        @Override
        public FaultSysBean createFromParcel(Parcel in) {
            FaultSysBean b = new FaultSysBean();
            b.sys = in.readString();
            // Reads the list after the name, in the same order writeToParcel used.
            in.readTypedList(b.fault_list, FaultModel.CREATOR);
            return b;
        }

        @Override
        public FaultSysBean[] newArray(int size) {
            return new FaultSysBean[size];
        }
    };
}
