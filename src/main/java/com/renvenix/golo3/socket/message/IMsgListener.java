package com.renvenix.golo3.socket.message;

/** Handles one frame received from the connector. */
public interface IMsgListener {
    void msgProcess(Msg msg);
}
