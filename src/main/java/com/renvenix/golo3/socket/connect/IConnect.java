package com.renvenix.golo3.socket.connect;

/** A byte connection to the connector; results and received bytes go to the ConnectCallBack. */
public interface IConnect {
    /** 0 on success, otherwise an error code. */
    int send(byte[] bytes);

    boolean isValid();

    /** Starts connecting; the outcome arrives as onConnectStatus. */
    int connect(ConnectParameters params);

    void release();

    /** Whether the open connection was made with these parameters. */
    boolean checkConnect(ConnectParameters params);

    void setConnectCallBack(ConnectCallBack callBack);
}
