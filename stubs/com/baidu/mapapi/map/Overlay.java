// Stand-in for the Baidu map SDK's Overlay (not served): something drawn on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;
    boolean visible = true;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map.refresh();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        refresh();
    }

    public boolean isVisible() {
        return visible;
    }

    void refresh() {
        if (map != null) map.refresh();
    }
}
