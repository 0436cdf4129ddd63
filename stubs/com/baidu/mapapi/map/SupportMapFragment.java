// Stand-in for the Baidu map SDK's SupportMapFragment (not served): a support Fragment whose view
// is the stand-in MapView; its BaiduMap exists from the start and keeps its state.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private BaiduMapOptions options;
    private BaiduMap baiduMap;
    private MapView mapView;

    public static SupportMapFragment newInstance(BaiduMapOptions options) {
        SupportMapFragment f = new SupportMapFragment();
        f.options = options;
        return f;
    }

    public BaiduMap getBaiduMap() {
        if (baiduMap == null) baiduMap = new BaiduMap(options != null ? options.mapStatus : null);
        return baiduMap;
    }

    /** Null until the fragment's view has been created. */
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(getContext(), getBaiduMap());
        return mapView;
    }
}
