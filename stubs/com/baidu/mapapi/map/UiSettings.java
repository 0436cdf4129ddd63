// Stand-in for the Baidu map SDK's UiSettings (not served): the stand-in map has no pan or zoom
// gestures (only taps), so there is nothing to switch.
package com.baidu.mapapi.map;

public final class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
