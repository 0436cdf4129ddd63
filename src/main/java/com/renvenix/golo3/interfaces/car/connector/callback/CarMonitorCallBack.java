package com.renvenix.golo3.interfaces.car.connector.callback;

import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;

/** Results of CarMonitoringTask, called on the socket's threads. */
public interface CarMonitorCallBack {
    /** A monitoring frame (cmdCode 2) or a reply to a query (cmdCode 4). */
    void onSuccess(TrackStatusInfo info);

    /** 0 connected; 1005 unknown host; -1 I/O error or peer closed; 1000 read failure or time-out. */
    void onConnectStatus(int status, String msg);
}
