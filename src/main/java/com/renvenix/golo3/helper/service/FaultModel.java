/*
 * Plain fault record with getters and setters that can also travel through a Parcel, for example
 * inside a FaultSysBean's typed list. writeToParcel and createFromParcel handle the five strings
 * in one fixed order: id, code, description, status, then clear status. A new field must be added
 * at the same place in both, or every later field is read into the wrong slot.
 */
package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

/** One fault code read from a car system, with its description, status and clear status. */
public class FaultModel implements Parcelable {
    private String id;
    private String code;
    private String fault_description;
    private String fault_status;
    private String clean_fault_status;

    public FaultModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFault_description() {
        return fault_description;
    }

    public void setFault_description(String fault_description) {
        this.fault_description = fault_description;
    }

    public String getFault_status() {
        return fault_status;
    }

    public void setFault_status(String fault_status) {
        this.fault_status = fault_status;
    }

    public String getClean_fault_status() {
        return clean_fault_status;
    }

    public void setClean_fault_status(String clean_fault_status) {
        this.clean_fault_status = clean_fault_status;
    }

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with createFromParcel below.
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(fault_description);
        dest.writeString(fault_status);
        dest.writeString(clean_fault_status);
    }

    public static final Creator<FaultModel> CREATOR = new Creator<FaultModel>() {
        @Override
        public FaultModel createFromParcel(Parcel in) {
            // Starts from the empty constructor and fills the private fields in the write order;
            // strings written as null are read back as null.
            FaultModel m = new FaultModel();
            m.id = in.readString();
            m.code = in.readString();
            m.fault_description = in.readString();
            m.fault_status = in.readString();
            m.clean_fault_status = in.readString();
            return m;
        }

        @Override
        public FaultModel[] newArray(int size) {
            // Parcel uses this to size arrays of this type; the entries start as null.
            return new FaultModel[size];
        }
    };
}
