package com.renvenix.golo3.six.logic.map;

import java.util.ArrayList;

/** Receives TravelMapLogic's results (on a network thread); code 0 is success, -1 failure. */
public interface ITravelView {
    /** The live position and data of the followed car. */
    void drawLeader(int code, TravelRealGps gps, String sn);

    /** Positions of several cars; gps and sns share indexes. */
    void updateMark(int code, ArrayList<TravelGpsInfo> gps, ArrayList<String> sns, boolean isZoom);

    /** The followed car's current trip so far: its track, mileage (m) and start/end times (epoch s). */
    void drawHistory(int code, ArrayList<TravelGpsInfo> gps, String sn, int mileage, String stime, String etime);

    /** The followed car has started a new trip. */
    void switchTip();
}
