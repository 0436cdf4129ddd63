/*
 * Runs a navigation screen in aimless mode. onCreate builds the map and asks for location
 * permission. Once permission is granted and location is on, it sets up the map, a car marker, and
 * AMapNavi with a TTSController as its listener. The TTS controller's location callback moves the
 * marker and the camera. A timer watches the location switch and restarts the permission flow when
 * it turns off. onDestroy releases TTS, navigation and the timer.
 */
package com.velneria.activity.amap;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.android.bht.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.TimerTaskUtils;

/**
 * 电子狗导航
 */
public class AmapNaviActivity extends AmapBaseActivity {
    private Marker myLocationMarker;    //我的位置
    private AMapNavi aMapNavi;         //导航对象
    private TTSController ttsManager;   //语音合成管理器
    private boolean isFirst = false;    // 是否已完成首次定位后的镜头移动

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMapView(R.drawable.six_back, R.string.navi_dog);
        requestLocationPermission();

    }

    @Override
    protected void requestPermissionSuccesful() {
        //判断GPS是否已经开启
        if (isOpenGps("电子狗功能需要打开定位服务!")) {
            //检查开关
            TimerTaskUtils.startTimer(getClass().getSimpleName(), 1000,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (!isOpenGps()) {
                                TimerTaskUtils.stopTimer(AmapNaviActivity.this.getClass().getSimpleName());
                                requestLocationPermission();
                            }
                        }
                    }, ApplicationConfig.handler);
            // The aMap null check limits map, marker, navigation and TTS setup to the first pass,
            // although this method runs again after each return from settings.
            if (aMap == null) {
                aMap = getAMap();
                //设置初始化缩放比例
                aMap.animateCamera(CameraUpdateFactory.zoomTo(17));
                //实时路况开关
                aMap.setTrafficEnabled(true);
                //指南针控件
                aMap.getUiSettings().setCompassEnabled(true);
                //我的位置
                myLocationMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.my_car_online))));

                //初始化导航
                aMapNavi = AMapNavi.getInstance(this);
                aMapNavi.startAimlessMode(3);
                ttsManager = TTSController.getInstance(this);
                ttsManager.init();
                //设置语音播放监听
                aMapNavi.addAMapNaviListener(ttsManager);
                ttsManager.setLocationInterface(new TTSController.LocationInterface() {
                    @Override
                    public void onLocationChange(AMapNaviLocation location) {
                        if (location != null) {
                            LatLng latLng = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
                            myLocationMarker.setPosition(latLng);
                            CameraPosition.Builder builder = new CameraPosition.Builder();
                            builder.zoom(17).target(latLng).bearing(location.getBearing());
                            // The first fix moves the camera with the default animation. Later
                            // fixes animate over 200 ms so the view follows the car at zoom 17,
                            // with the location's bearing.
                            if (!isFirst) {
                                isFirst = true;
                                aMap.animateCamera(CameraUpdateFactory
                                        .newCameraPosition(builder.build()));
                            } else {
                                aMap.animateCamera(CameraUpdateFactory
                                        .newCameraPosition(builder.build()), 200, null);
                            }
                        } else {
                            // A null location moves neither the marker nor the camera; a toast is
                            // shown instead.
                            showToast("定位出现异常");
                        }


                    }
                });
            }
        }
    }

    @Override
    protected void openGPSResult() {
        requestPermissionSuccesful();

    }

    /**
     * 复位语音播放和删除Ai导航实例（如果需要的话）
     */
    @Override
    protected void onDestroy() {
        // Teardown order: destroy TTS, remove it as listener, stop aimless mode, destroy
        // navigation, then stop the timer. The null checks cover screens where permission or
        // location never allowed setup to run.
        super.onDestroy();
        if (ttsManager != null) {
            ttsManager.destroy();
        }
        if (aMapNavi != null) {
            //移除语音监听
            aMapNavi.removeAMapNaviListener(ttsManager);
            aMapNavi.stopAimlessMode();
            aMapNavi.destroy();
        }
        TimerTaskUtils.stopTimer(getClass().getSimpleName());
    }
}
