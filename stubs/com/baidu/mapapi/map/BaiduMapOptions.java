// Stand-in for the Baidu map SDK's BaiduMapOptions (not served): only the start status is used;
// the stand-in map draws no compass or zoom controls.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus status) {
        mapStatus = status;
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
