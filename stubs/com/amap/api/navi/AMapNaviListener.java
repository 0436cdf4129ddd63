// Stand-in for the Amap navigation SDK's AMapNaviListener (not served), cut down to what the stand-in
// AMapNavi reports: each new position of the device.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviLocation;

public interface AMapNaviListener {
    void onLocationChange(AMapNaviLocation location);
}
