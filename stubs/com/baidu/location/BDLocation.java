// Stand-in for the Baidu location SDK's BDLocation (not served): a fix (latitude, longitude,
// address) that whoever locates fills in. Parcelable, as it travels in an Intent.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    private double latitude, longitude;
    private Address address = new Address.Builder().build();

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddr(Address address) {
        this.address = address;
    }

    public String getAddrStr() {
        return address.address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only latitude, longitude and address text are parcelled, while the Baidu SDK's BDLocation
     * carries more, such as radius, time and location type.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(address.address);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation l = new BDLocation();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.address = new Address.Builder().address(in.readString()).build();
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
