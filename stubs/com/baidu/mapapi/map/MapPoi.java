// Stand-in for the Baidu map SDK's MapPoi (not served): the stand-in map has no points of
// interest, so none is ever passed to onMapPoiClick.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
