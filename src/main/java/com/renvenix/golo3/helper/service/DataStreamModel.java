/*
 * Carries one data-stream reading across a Parcel. writeToParcel and CREATOR must handle the three
 * strings in the same order, id, name, value, or the fields arrive swapped.
 */
package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

/** One data-stream item read from the car: its id, name and value (with unit). */
public class DataStreamModel implements Parcelable {
    private String id;
    private String name;
    private String value;

    public DataStreamModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the trip, since writeString and readString carry null as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<DataStreamModel> CREATOR = new Creator<DataStreamModel>() {
        @Override
        public DataStreamModel createFromParcel(Parcel in) {
            // Fields are set directly, and the reads must follow the write order exactly.
            DataStreamModel m = new DataStreamModel();
            m.id = in.readString();
            m.name = in.readString();
            m.value = in.readString();
            return m;
        }

        @Override
        public DataStreamModel[] newArray(int size) {
            return new DataStreamModel[size];
        }
    };
}
