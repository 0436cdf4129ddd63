/*
 * Base activity for AMap screens. It keeps the creation Bundle so that initMapView can pass it to
 * MapView.onCreate, then forwards resume, pause, save and destroy to the map view. Subclasses must
 * call initMapView in onCreate, because those lifecycle methods use mapView without a null check.
 * A granted location permission leads to the requestPermissionSuccesful hook, and returning from
 * the location settings screen leads to openGPSResult; both hooks are empty here.
 */
package com.velneria.activity.amap;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.utils.GoloIntentManager;

/**
 * 高德地图基类
 */
public class AmapBaseActivity extends BaseActivity {
    protected MapView mapView;
    protected AMap aMap;
    public static final int OPEN_GPS_REQUEST_CODE = 1000;
    /**
     * The saved state is kept because the map view is created later, in initMapView, after this
     * onCreate has returned.
     */
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * Uses R.layout.amap_navi as content with the given header, so that layout must contain a
     * MapView with id map.
     */
    protected void initMapView(int left, int title, int... right) {
        initView(left, title, R.layout.amap_navi, right);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Fetches the map once and caches it in aMap. It returns null while no map view exists, so
     * calls made before initMapView get null.
     */
    public AMap getAMap() {
        if (mapView != null) {
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            return aMap;
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    protected void requestLocationPermission() {
        // Request code 100 marks this request. Both denial callbacks show the location rationale
        // again, and cancelling in settings closes the activity.
        isNeedPermission(100, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                requestPermissionSuccesful();
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                requestPermissionRationales(getString(R.string.request_location_permission));
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {
                requestPermissionRationales(getString(R.string.request_location_permission));
            }

            @Override
            public void cannelSetting() {
                finishActivity();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    protected void requestPermissionSuccesful() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If location is on at destroy time, GoloIntentManager.openGPS is called before the map
        // view is destroyed.
        if (isOpenGps()) {
            GoloIntentManager.openGPS(this);
        }
        mapView.onDestroy();
    }


    public boolean isOpenGps() {
        return GoloIntentManager.isOpenGps(this);
    }


    /**
     * Returns true at once when location is on. Otherwise it shows a dialog that neither back nor
     * an outside touch can dismiss, and returns false. Its positive button opens the system
     * location screen with OPEN_GPS_REQUEST_CODE, and Cancel closes the activity.
     */
    public boolean isOpenGps(String tishiContent) {
        if (!isOpenGps()) {
            new MaterialDialog.Builder(this)
                    .content(tishiContent)
                    .positiveText(R.string.setting)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent locationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(locationIntent, OPEN_GPS_REQUEST_CODE);
                            dialog.dismiss();
                        }
                    })
                    .negativeText(R.string.Cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finishActivity();
                        }
                    })
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OPEN_GPS_REQUEST_CODE is handled, and resultCode is not checked, so openGPSResult
        // runs whether or not location was turned on. Other request codes are ignored here.
        switch (requestCode) {
            case OPEN_GPS_REQUEST_CODE:
                openGPSResult();
                break;
        }
    }

    protected void openGPSResult() {

    }
}
