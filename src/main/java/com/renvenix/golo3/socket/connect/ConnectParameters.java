/*
 * Holds a connection target and its time-outs. equals and hashCode use only host and port, so two
 * instances that differ only in their time-outs count as the same target.
 */
package com.renvenix.golo3.socket.connect;

/** Where and how to connect: host, port and the read and connect time-outs in milliseconds. */
public class ConnectParameters {
    private String host;
    private int port;
    /**
     * The defaults are 60 000 ms for reads and 5 000 ms for connecting. There is no setter for
     * connectTimeout, so it always stays 5 s.
     */
    private int readTimeout = 60 * 1000;
    private int connectTimeout = 5 * 1000;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** Equal when host and port are. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectParameters)) {
            return false;
        }
        ConnectParameters p = (ConnectParameters) o;
        return port == p.port && (host == null ? p.host == null : host.equals(p.host));
    }

    @Override
    public int hashCode() {
        // For example, a null host with port 8080 gives a hash of 8080.
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    @Override
    public String toString() {
        // For example, host "h" and port 9000 give "h:9000", and a fresh instance gives "null:0".
        return host + ":" + port;
    }
}
