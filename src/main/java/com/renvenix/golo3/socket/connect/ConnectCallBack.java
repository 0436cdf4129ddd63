package com.renvenix.golo3.socket.connect;

import java.io.IOException;

/** Receives what a connection reads and its status changes (both on the connection's threads). */
public abstract class ConnectCallBack {
    /** One read from the stream: one or more whole frames. */
    public abstract void onSuccess(byte[] data) throws IOException;

    /** 0 connected; 1005 unknown host; -1 I/O error or peer closed; 1000 read failure or time-out. */
    public abstract void onConnectStatus(int status, String msg);
}
