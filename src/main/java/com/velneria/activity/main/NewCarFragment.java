/*
 * Runs the vehicle tab. Its head area switches between a Baidu map preview of the car and a live
 * dashboard stream, and below it sit four rows of four menu tiles that open feature screens.
 * Vehicle changes from VehicleLogic (events 4 and 57) and location fixes from TrackClient both
 * arrive in onMessageReceive. Visibility and lifecycle callbacks start and stop the dashboard
 * stream and the map's position polling. Most tiles go through startCar, so they act only after
 * the login check. The type field ties each location permission request to how the next fix is
 * used: centring the map or navigating to the car.
 */
package com.velneria.activity.main;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.SixCarBodyHeadBinding;
import com.renvenix.golo3.databinding.SixCarBodyMenuItemBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl;
import com.renvenix.golo3.six.logic.map.TraveMapApi;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.mivenex.tmps.chkj.activity.HomeActivity;
import com.velneria.activity.amap.AmapNaviActivity;
import com.velneria.activity.car.BasicDetectionActivity;
import com.velneria.activity.car.CarHud1Activity;
import com.velneria.activity.car.NewCarLandscapeActivity;
import com.velneria.activity.car.OneKeyClearCodeActivity;
import com.velneria.activity.car.VehicleControlActivity;
import com.velneria.activity.car.WifiSettingActivity;
import com.velneria.activity.maintenance.VehicleMaintenActivity;
import com.velneria.activity.map.EfenceListActivity;
import com.velneria.activity.map.RealTrackActivity;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.activity.mine.NearByShopActivity;
import com.velneria.activity.mine.ShopInformationActivity;
import com.velneria.activity.report.MyReportActivity;
import com.velneria.activity.traffic.TrafficManagerActivity;
import com.velneria.service.MsgTTSController;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.CarStreamView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc:车身
 */
public class NewCarFragment extends BaseFragment implements BaiduMap.OnMapClickListener, View.OnClickListener, PropertyListener {
    /**
     * Action codes stored in type by getRequestLocationPermission; INIT_LOCATION makes the next
     * fix centre the map.
     */
    private static final int INIT_LOCATION = 1;
    /**
     * Makes the next fix start navigation from the phone to the car.
     */
    private static final int FIND_CAR_LOCATION = 2;
    SixCarBodyHeadBinding sixCarBodyHeadBinding;
    SupportMapFragment map;
    /**
     * Created lazily on the first startStream and reused afterwards, so stopStream does nothing
     * until then.
     */
    CarStreamView carStreamView;
    private VehicleLogic vehicleLogic;
    private TrackClient client;
    /**
     * Current car, reloaded by refreshCurentCorCard and read by the dashboard stream and by tiles
     * that pass its serial number.
     */
    private CarCord curCarCor;
    /**
     * Created once by getCarRoute, and only after the map has returned a BaiduMap.
     */
    private MapCarSingleRouteControl mSingleRouteControl;


    private TraveMapApi traveMapApi;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
       // Inflated without a parent; the root is handed back to the framework as the fragment's
       // view at the end of this method.
       sixCarBodyHeadBinding = DataBindingUtil.inflate(inflater, R.layout.six_car_body_head, null, false);

        createAllMenu();
        sixCarBodyHeadBinding.switchType.setOnClickListener(this);
        sixCarBodyHeadBinding.mapHead.setOnClickListener(this);
        sixCarBodyHeadBinding.dashboardBg.setOnClickListener(this);
        sixCarBodyHeadBinding.mapClick.setOnClickListener(this);
        addMap();
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Subscribes to vehicle events 57 and 4, which onMessageReceive checks again before
        // refreshing.
        vehicleLogic.addListener1(this, 57, 4);
        traveMapApi = new TraveMapApi(baseActivity);

        client = new TrackClient(baseActivity);
        // TrackClient reports events 1 and 2; only event 1 carries a BDLocation.
        client.addListener1(this, 1, 2);
        // The first request uses INIT_LOCATION, so the first fix only recentres the head map.
        getRequestLocationPermission(INIT_LOCATION);
        return sixCarBodyHeadBinding.getRoot();
    }

    private void getRequestLocationPermission(int action) {
        // One shared field: a newer request overwrites the pending action, and the next fix is
        // handled according to the latest value.
        this.type = action;
        baseActivity.isNeedPermission(100, new PermissionBaseActivity.PermissionCallBack() {

            @Override
            public void onAllSuccessful(int requestCode) {
                if (action == FIND_CAR_LOCATION) {
                    // Finding the car needs a network round trip after the fix, so a progress
                    // dialog is shown; it is given a Runnable that stops tracking, and
                    // onMessageReceive dismisses it when the car lookup ends.
                    baseActivity.showProgressDialog(getString(R.string.loading), new Runnable() {
                        @Override
                        public void run() {
                            client.stopTrack();
                        }
                    });
                }
                // Tracking results come back through onMessageReceive, which stops the client
                // after its first message, so each granted request yields a single fix.
                client.StartTrack(true);
                MsgTTSController.getInstance(baseActivity).init();// 初始化语音
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                // Shows the same location rationale whether the system dialogs are suppressed or
                // only some permissions were denied.
                baseActivity.requestPermissionRationales(getString(R.string.request_location_permission));
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {
                baseActivity.requestPermissionRationales(getString(R.string.request_location_permission));
            }

            @Override
            public void cannelSetting() {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    void createAllMenu() {
        // Clears the four rows first so that calling this again does not duplicate tiles.
        sixCarBodyHeadBinding.topOneLayout.removeAllViews();
        sixCarBodyHeadBinding.topTwoLayout.removeAllViews();
        sixCarBodyHeadBinding.topThreeLayout.removeAllViews();
        sixCarBodyHeadBinding.topFourLayout.removeAllViews();

        // Text, icon and weight arrays are parallel: index i of each describes the tile whose view
        // id becomes i.
        int[] menuTexts = {R.string.basic_detection, R.string.car_inspection_process_title2, R.string.my_report, R.string.shop_business};
        int[] menuDrawabls = {R.drawable.basic_detection, R.drawable.car_inspection_process_title2, R.drawable.six_index_myreport, R.drawable.icon_shop};
        float[] weights = {1, 1, 1, 1};
        createMenu(menuTexts, menuDrawabls, weights, sixCarBodyHeadBinding.topOneLayout, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is the tile's position 0 to 3, set by createMenu, not a layout resource
                // id.
                switch (v.getId()) {
                    case 0:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(BasicDetectionActivity.class);
                            }
                        });
                        break;
                    case 1:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(OneKeyClearCodeActivity.class);
                            }
                        });
                        break;
                    case 2:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                Intent intentReport = new Intent(baseActivity, MyReportActivity.class);
                                intentReport.putExtra(MyReportActivity.REPORT_ACTION_TYPE, MyReportActivity
                                        .REPORT_TYPE_LIST);
                                startActivity(intentReport);
                            }
                        });

                        break;
                    case 3: {
                        // 已绑定商家则打开商家详情，否则打开附近商家
                        BusinessInfo businessInfo = null;
                        // The shop tile is not wrapped in startCar, so it also works when no car
                        // is bound; a null car or empty serial falls through to the nearby-shops
                        // list.
                        CarCord carCord = vehicleLogic.getCurrentCarCord();
                        if (carCord != null) {
                            String serial = carCord.getSerial_no();
                            if (!StringUtils.isEmpty(serial)) {
                                businessInfo = new BusinessLogic(baseActivity).getBusinessInfo(serial);
                            }
                        }
                        if (businessInfo != null) {
                            Intent intent = new Intent(baseActivity, ShopInformationActivity.class);
                            // Passes the bound shop's id under the key "shopID" for the detail
                            // screen.
                            intent.putExtra("shopID", businessInfo.getId());
                            baseActivity.showActivity(intent);
                        } else {
                            baseActivity.showActivity(NearByShopActivity.class);
                        }
                        break;
                    }
                }

            }
        });

        int[] menuTexts1 = {R.string.car_control, R.string.maintain_manager, R.string.electronic_fence, R.string.cars_sos_one};
        int[] menuDrawabls1 = {R.drawable.car_control, R.drawable.maintain_manager, R.drawable.electronic_fence, R.drawable.car_sos};
        float[] weights1 = {1, 1, 1, 1};
        createMenu(menuTexts1, menuDrawabls1, weights1, sixCarBodyHeadBinding.topTwoLayout, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case 0:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(VehicleControlActivity.class);
                            }
                        });

                        break;
                    case 1:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(VehicleMaintenActivity.class);
                            }
                        });
                        break;
                    case 2:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                // Serial number of the car loaded by the last
                                // refreshCurentCorCard.
                                bundle.putString("sn", curCarCor.getSerial_no());
                                baseActivity.showActivity(EfenceListActivity.class, bundle);
                            }
                        });
                        break;
                    case 3:
                        // Opens an in-app web page without the login or car check.
                        GoloIntentManager.startWebView(getActivity(), getString(R.string.cars_sos_one), "http://www.jtjysos.com/member/jt_ot.php?from=groupmessage");
                        break;
                }
            }
        });

        int[] menuTexts2 = {R.string.hud_show, R.string.navi_find_car, R.string.navi_dog, R.string.driving};
        int[] menuDrawabls2 = {R.drawable.hud_show, R.drawable.navi_find_car, R.drawable.navi_dog, R.drawable.driving};
        float[] weights2 = {1, 1, 1, 1};
        createMenu(menuTexts2, menuDrawabls2, weights2, sixCarBodyHeadBinding.topThreeLayout, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case 0:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), CarHud1Activity.class);
                                intent.putExtra("sn", curCarCor.getSerial_no());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 1:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                // Requests location again with FIND_CAR_LOCATION, so the resulting
                                // fix goes to the car-navigation branch of onMessageReceive.
                                getRequestLocationPermission(FIND_CAR_LOCATION);
                            }
                        });

                        break;
                    case 2:
                        // The navigation tile opens directly, without startCar.
                        baseActivity.showActivity(AmapNaviActivity.class);
                        break;
                    case 3:
                        GoloIntentManager.startWebView(getActivity(), "代驾", "https://h5.edaijia.cn/app/index.html?from=01051552");
                        break;
                }

            }
        });


        int[] menuTexts3 = {R.string.traffic_manager, R.string.wifi_setting, R.string.sky_car_rental, R.string.tire_pressure};
        int[] menuDrawabls3 = {R.drawable.traffic_manager, R.drawable.wifi_setting, R.drawable.sky_car_rental, R.drawable.tire_pressure};
        float[] weights3 = {1, 1, 1, 1};
        createMenu(menuTexts3, menuDrawabls3, weights3, sixCarBodyHeadBinding.topFourLayout, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case 0:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(TrafficManagerActivity.class);
                            }
                        });
                        break;
                    case 1:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(WifiSettingActivity.class);
                            }
                        });
                        break;
                    case 2:

                        // Continues only when startLoginActivity returns false; the rental page is
                        // then opened only if the user has a mobile number.
                        if (!GoloIntentManager.startLoginActivity(baseActivity)) {
                            String mobile = UserInfoManager.getInstance().getMobile();
                            if (!StringUtils.isEmpty(mobile)) {
                                StringBuilder builder = new StringBuilder();
                                // The page host depends on whether the app config reports the
                                // official path.
                                if (ApplicationConfig.appInfo.isOfficialPath()) {
                                    builder.append("http://mobile.txxzc.com/mobile/index.html#/bht?");
                                } else {
                                    builder.append("http://byt.test.txxfq.com/mobile/index.html#/bht?");
                                }
                                // The enc parameter is the MD5 of the mobile number followed by a
                                // fixed suffix, sent alongside the plain number.
                                builder.append("mobile=").append(mobile).append("&enc=").append(MD5Util.MD5(mobile + "ENC_SALT_PLACEHOLDER"));
                                GoloIntentManager.startWebView(baseActivity, getString(R.string.sky_car_rental), builder.toString());
                            } else {
                                // Without a mobile number, a dialog that cannot be dismissed by
                                // touching outside offers to bind one; the positive button opens
                                // ChangePhoneNumber and cancel just closes it.
                                new MaterialDialog.Builder(baseActivity).content("此功能需要绑定手机才可以使用").negativeText(R.string.Cancel).positiveText("立即绑定").canceledOnTouchOutside(false).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        baseActivity.showActivity(ChangePhoneNumber.class);
                                    }
                                }).show();
                            }
                        }
                        break;
                    case 3:
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(HomeActivity.class);
                            }
                        });
                        break;
                }
            }
        });
    }

    void createMenu(int[] menuTexts, int[] menuDrawables, float[] weights, LinearLayout parentLayout, View
            .OnClickListener onClickListener) {
        LinearLayout.LayoutParams layoutParams;
        int length = menuTexts.length;
        // Reuses the host activity's inflater, so baseActivity must be a BaseActivity.
        LayoutInflater inflater = ((BaseActivity) baseActivity).inflater;
        // Loops over menuTexts.length, so the drawable and weight arrays must be at least that
        // long.
        for (int i = 0; i < length; i++) {
            SixCarBodyMenuItemBinding sixCarBodyMenuItemBinding = DataBindingUtil.inflate(inflater, R.layout
                    .six_car_body_menu_item, null, false);
            // Zero width plus a weight splits the row by weight; with four weights of 1 each tile
            // gets a quarter of the row.
            layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            sixCarBodyMenuItemBinding.menuText.setText(menuTexts[i]);
            sixCarBodyMenuItemBinding.menuLogo.setImageResource(menuDrawables[i]);
            layoutParams.weight = weights[i];

            View rootView = sixCarBodyMenuItemBinding.getRoot();
            // Uses the index as the view id, so one shared listener can tell the tiles apart by
            // getId.
            rootView.setId(i);
            parentLayout.addView(rootView, layoutParams);
            rootView.setOnClickListener(onClickListener);
        }
    }

    void startCar(Runnable runnable) {
        // The action runs only when startLoginActivity returns false; it is then passed to
        // VehicleUtils.hasSerial together with the activity.
        if (!GoloIntentManager.startLoginActivity(baseActivity)) {
            VehicleUtils.hasSerial(baseActivity, runnable);
        }
    }


    /**
     * Desc: 初始化车辆路线控制器
     */
    public void getCarRoute() {

        // Creates the controller at most once, and only once the map exists; later calls leave the
        // existing one in place.
        if (getMap() != null && mSingleRouteControl == null) {
            mSingleRouteControl = new MapCarSingleRouteControl(getMap(), getActivity(),
                    null);
        }
    }

    void addMap() {
        // Default map status, with the compass and zoom buttons turned off for the small preview.
        BaiduMapOptions bo = new BaiduMapOptions().mapStatus(
                new MapStatus.Builder().build()).compassEnabled(
                false).zoomControlsEnabled(false);
        map = SupportMapFragment.newInstance(bo);
        FragmentManager manager = getChildFragmentManager();

        // Added through the child fragment manager into the map_head container, so the map follows
        // this fragment's lifecycle.
        manager.beginTransaction().replace(R.id.map_head, map, "map_fragment").commit();
        // The animated car image sits over the map and is hidden while the dashboard is shown.
        ImageLoader.getInstance().loadGif(baseActivity, R.drawable.index_car, sixCarBodyHeadBinding.imgGif);
    }

    BaiduMap getMap() {
        // Callers test the result for null before using the map.
        return map.getBaiduMap();
    }

    /**
     * 开启仪表数据流
     */
    void startStream() {
        if (carStreamView == null) {
            // Built once and attached into the dashboard container.
            carStreamView = new CarStreamView((BaseActivity) getActivity()).into(sixCarBodyHeadBinding.dashboardBg);
        }
        // Streams data for curCarCor, so refreshCurentCorCard should run first.
        carStreamView.startStream(curCarCor);
    }

    /**
     * 关闭仪表数据流
     */
    void stopStream() {
        if (carStreamView != null) {
            carStreamView.stopStream();
        }
    }


    /**
     * 初始化匹配的车辆信息
     */
    void refreshCurentCorCard() {
        // Called on resume, on becoming visible and on vehicle events, so the head always reflects
        // the current car.
        curCarCor = vehicleLogic.getCurrentCarCord();

        if (curCarCor != null && !StringUtils.isEmpty(curCarCor.getSerial_no())) {
            // The car's bound shop, which the shop tile opens; asked with the application's context, as the
            // map's polling (MapCarSingleRouteControl.getBatchRool) cancels the requests of this screen.
            Map<String, String> params = new HashMap<>();
            params.put("serial_no", curCarCor.getSerial_no());
            new BusinessLogic(baseActivity.getApplicationContext()).getCarArchiveBindShop(params);
            sixCarBodyHeadBinding.switchType.setVisibility(View.VISIBLE);
            // Dashboard visibility decides the mode here. Stopping before starting restarts the
            // stream for a car that may have changed.
            if (sixCarBodyHeadBinding.dashboardBg.getVisibility() == View.VISIBLE) {//点击仪表
                sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_map);
                stopStream();
                startStream();
            } else {//点击地图
                sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_dashboard);
                stopStream();
            }
        } else {
            // With no car or serial, the toggle tag is reset to map mode and both the toggle and
            // the dashboard are hidden.
            sixCarBodyHeadBinding.switchType.setTag(null);
            sixCarBodyHeadBinding.switchType.setVisibility(View.GONE);
            sixCarBodyHeadBinding.dashboardBg.setVisibility(View.GONE);
            stopStream();
        }
    }


    @Override
    public void onClick(View v) {
        // Ids here are layout resource ids of the head views, unlike the position ids of the menu
        // tiles.
        switch (v.getId()) {
            case R.id.map_click://加载实时定位界面
                startCar(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.showActivity(RealTrackActivity.class);
                    }
                });

                break;
            case R.id.dashboard_bg://跳转横屏仪表
                // Opening the landscape dashboard does not go through startCar.
                baseActivity.showActivity(NewCarLandscapeActivity.class);
                break;
            case R.id.switch_type://切换仪表与定位
                // The tag holds the mode: null means the map is showing, and any non-null value
                // (an empty byte array) means the dashboard is showing; only whether it is null is
                // checked.
                Object obj = sixCarBodyHeadBinding.switchType.getTag();
                if (obj == null) {//地图
                    sixCarBodyHeadBinding.dashboardBg.setVisibility(View.VISIBLE);
                    sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_map);
                    sixCarBodyHeadBinding.switchType.setTag(new byte[0]);
                    sixCarBodyHeadBinding.imgGif.setVisibility(View.GONE);
                    startStream();
                } else {//仪表
                    sixCarBodyHeadBinding.dashboardBg.setVisibility(View.GONE);
                    sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_dashboard);
                    sixCarBodyHeadBinding.switchType.setTag(null);
                    sixCarBodyHeadBinding.imgGif.setVisibility(View.VISIBLE);
                    stopStream();
                }

                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This method can run before the fragment is attached, so isAdded guards all view and map
        // access.
        if (isVisibleToUser && isAdded()) {
            refreshCurentCorCard();
            if (getMap() != null) {
                // Gestures are off so the head map is a still preview; touches go to map_click,
                // which opens real-time tracking.
                getMap().getUiSettings().setAllGesturesEnabled(false);
                getCarRoute();
                if (mSingleRouteControl != null) {
                    // Starts position polling for the car serials returned by getSns(null).
                    mSingleRouteControl.getBatchRool(vehicleLogic.getSns(null), true);
                }
            }
        } else {
            // When hidden, or not yet added, the stream and route polling stop.
            stopStream();
            if (mSingleRouteControl != null) {
                mSingleRouteControl.stop();
            }
        }
    }


    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Holds the last action passed to getRequestLocationPermission; onMessageReceive reads it.
     */
    private int type;

    @Override
    public void onMessageReceive(final Object sender, int eventID, final Object... args) {
        if (sender instanceof TrackClient) {
            // Only event 1 carries a location; any other TrackClient event is treated as a failed
            // fix with a null location.
            final BDLocation location = eventID == 1 ? (BDLocation) args[0] : null;
            // Stops after every message, so each permission request produces one fix.
            client.stopTrack();
            if (type == FIND_CAR_LOCATION) {
                if (location == null) {
                    baseActivity.dismissProgressDialog();
                    baseActivity.showToast("获取当前的位置失败");
                } else {
                    CarCord carCord = vehicleLogic.getCurrentCarCord();
                    // The serial is kept for the callback, since the response object is keyed by
                    // serial number with lat and lon strings inside.
                    String serial_no = carCord.getSerial_no();
                    traveMapApi.getRealBatch(carCord.getSerial_no(), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                                @Override
                                public void onResponse(int code, String msg, final JSONObject jsonObject) {

                                    // The callback posts its work to the shared application
                                    // handler before touching dialogs and toasts.
                                    ApplicationConfig.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A non-zero code shows the server message; code 0
                                            // with a missing body or a missing entry for this
                                            // serial shows a lookup failure.
                                            if (code == 0) {
                                                if (jsonObject != null) {
                                                    JSONObject locations = jsonObject.optJSONObject(serial_no);
                                                    if (locations != null) {
                                                        String lat = locations.optString("lat");
                                                        String lon = locations.optString("lon");
                                                        // Navigates from the phone's fix to the car's
                                                        // coordinates and shows a toast when navi returns
                                                        // false.
                                                        if (!GoloIntentManager.navi(baseActivity, location.getLatitude(), location.getLongitude(), lat, lon)) {
                                                            baseActivity.showToast("寻车导航失败");
                                                        }
                                                    } else {
                                                        baseActivity.showToast("获取车辆位置失败");
                                                    }
                                                } else {
                                                    baseActivity.showToast("获取车辆位置失败");
                                                }
                                            } else {
                                                baseActivity.showToast(msg);
                                            }
                                            // Reached on every branch, so the dialog from
                                            // getRequestLocationPermission is always closed.
                                            baseActivity.dismissProgressDialog();
                                        }
                                    });

                                }
                            }
                    );
                }

            } else {
                try {
                    // INIT_LOCATION branch: centres the head map on the fix; any exception is
                    // ignored and the map stays where it was.
                    getMap().setMapStatus(
                            MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),
                                    location.getLongitude())));
                } catch (Exception e) {

                }
            }
        } else if (sender instanceof VehicleLogic) {
            // Refreshes only while this tab is visible and attached; otherwise the next resume or
            // visibility change will refresh it.
            if ((eventID == 4 || eventID == 57)
                    && getUserVisibleHint() && isAdded()) {
                refreshCurentCorCard();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the stream and polling, then unregisters from VehicleLogic and TrackClient so
        // neither calls back into a destroyed fragment.
        stopStream();
        getBatchRoolStop();
        if (vehicleLogic != null) {
            vehicleLogic.removeListener(this);
        }
        if (client != null) {
            client.removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(NewCarFragment.class.getSimpleName(), "onResume...visible=" + getUserVisibleHint());
        // Runs whether or not the tab is visible; map work below happens only when it is.
        refreshCurentCorCard();
        if (getUserVisibleHint()) {
            if (getMap() != null) {
                // When logged out, map overlays are cleared and the route controller is still
                // created, but polling does not start.
                if (!UserInfoManager.getInstance().checkIsLogin()) {
                    getMap().clear();
                    getCarRoute();
                } else {
                    getCarRoute();
                    getBatchRool();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped on every pause; onResume or setUserVisibleHint starts them again.
        stopStream();
        getBatchRoolStop();
    }

    private void getBatchRool() {
        if(UserInfoManager.getInstance().checkIsLogin()) {
            // A timer keyed by the class name runs every 1000 ms until VehicleLogic has serials,
            // then stops itself and starts route polling with them once.
            TimerTaskUtils.startTimer(NewCarFragment.class.getSimpleName(),1000L, new Runnable() {
                @Override
                public void run() {
                    String sns = vehicleLogic.getSns(null);
                    if(!StringUtils.isEmpty(sns)) {
                        TimerTaskUtils.stopTimer(NewCarFragment.class.getSimpleName());
                        if (mSingleRouteControl != null) {
                            mSingleRouteControl.getBatchRool(sns,true);
                        }
                    }
                }
            },ApplicationConfig.handler);
        }
    }
    private void getBatchRoolStop(){
        // Uses the same key as getBatchRool, so it cancels a wait that is still pending before
        // stopping the controller's polling.
        TimerTaskUtils.stopTimer(NewCarFragment.class.getSimpleName());
        if (mSingleRouteControl != null) {
            mSingleRouteControl.stop();
        }
    }
}
