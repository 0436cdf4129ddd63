// Stand-in for the Baidu map SDK's NaviParaOption (not served): start and end of a route.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
    LatLng start, end;

    public NaviParaOption startPoint(LatLng start) {
        this.start = start;
        return this;
    }

    public NaviParaOption endPoint(LatLng end) {
        this.end = end;
        return this;
    }
}
