// Stand-in for the Amap SDK's UiSettings (not served): the stand-in map draws no compass.
package com.amap.api.maps;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }
}
