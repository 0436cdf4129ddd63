/*
 * Base class for the map screens. It inflates the shared layout, gets the BaiduMap from the
 * R.id.map fragment, wraps it in MapControlImp, and listens to a TrackClient for event 1 (a fix)
 * and event 2 (a failure). Two flags, map loaded and location answered, are checked together by
 * isFinishMap. onMapReady runs when either event arrives once both have happened, in any order. It
 * also offers an offline-map prompt and screen wake lock helpers.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.databinding.SixMapBaseLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.velneria.GoloApplication;

/**
 * 类描述 地图基类
 * 
 */
public class MapBaseActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {
	protected BaiduMap mAmap;
	private boolean isLocation;
	private boolean isMapLoading;
	private SupportMapFragment supportMap;
	public TrackClient client;
	public SixMapBaseLayoutBinding binding;
	protected MapControlImp mapControlImp;
	private Marker marker;
	private PowerManager.WakeLock wakeLock = null;
	public LatLng myLatlng;
	public int locationType = 1; // 1表示定位后移动中心点到经纬度上
	public String address = "";

	@Override
	protected void onCreate(@Nullable Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// The layout holding R.id.map must be inflated before the fragment lookup, or supportMap
		// is null.
		getView();
		supportMap = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		client = new TrackClient(GoloApplication.context);
		// MapControlImp needs mAmap, so initAMap must come first. If construction throws, the
		// exception is only printed and mapControlImp stays null.
		initAMap();
		try {
			mapControlImp = new MapControlImp(mAmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Events 1 and 2 from this client arrive in onMessageReceive.
		client.addListener1(this, 1, 2);
	}

	public void startLocation(int type) {
		// The type applies to the next result; any value other than 1 records the fix without
		// moving the map or the marker.
		locationType = type;
		client.StartTrack(true);
	}

	public void getView() {
		binding = (SixMapBaseLayoutBinding) DataBindingUtil.inflate(inflater,
				R.layout.six_map_base_layout, null, false);
		initView(R.drawable.six_back, "", binding.getRoot());
		binding.topLayout.setVisibility(View.GONE);
	}

	protected void initAMap() {
		if (supportMap != null) {
			mAmap = supportMap.getBaiduMap();
			mAmap.setOnMapLoadedCallback(this);
			supportMap.getMapView().showZoomControls(false);
		}
		mAmap.getUiSettings();
		if (binding != null) {
			binding.topLayout.setVisibility(View.GONE);
		}
	}

	public void clickSmall(View v) {

		mAmap.animateMapStatus(MapStatusUpdateFactory.zoomOut());

	}

	public void clickBig(View v) {

		mAmap.animateMapStatus(MapStatusUpdateFactory.zoomIn());

	}

	public void clickPostion(View v) {
		startLocation(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (client != null) {
			client.removeListener(this);
			client.stopTrack();
		}
		if (marker != null) {
			marker.remove();
			marker = null;
		}
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		super.onMessageReceive(sender, eventID, args);
		if (sender instanceof TrackClient) {
			// Tracking stops on every result, so each startLocation call gives exactly one answer.
			client.stopTrack();
			switch (eventID) {
			case 1: {
				BDLocation loc = ((BDLocation) args[0]);
				address = loc.getAddrStr();
				LatLng me = new LatLng(loc.getLatitude(), loc.getLongitude());
				myLatlng = me;
				if (locationType == 1) {
					mapControlImp.moveToPoint(true,myLatlng);
					// A single "my position" marker is made once, then moved and shown again on
					// later fixes.
					if (marker == null) {
						marker = mapControlImp.addMark(me,BitmapDescriptorFactory
								.fromResource(R.drawable.myposition));
					} else {
						marker.setPosition(me);
						marker.setVisible(true);
					}
				}
			}

				break;
			case 2:
				showToast(R.string.pre_location_fail_try);
				break;
			}
			// This is set even on failure (event 2), so onMapReady can run while myLatlng is still
			// null.
			isLocation = true;
			isFinishMap();
		}
	}

	public void showOfflienMap() {
		// The prompt appears only while the "don't remind" preference is false. Every button saves
		// the checkbox state, and the positive button also opens OfflineMapActivity.
		if (!SharePreferenceUtils.getInstance().getRemindOffline()) {
			new MaterialDialog.Builder(this)
					.title("离线地图")
					.content("您还没有下载离线地图")
					.positiveText("下载")
					.negativeText("取消")
					.onAny(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog,
								@NonNull DialogAction which) {
							SharePreferenceUtils.getInstance()
									.setIsRemindOffline(
											dialog.isPromptCheckBoxChecked());
						}
					})
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog,
								@NonNull DialogAction which) {
							Intent intent = new Intent(MapBaseActivity.this,
									OfflineMapActivity.class);
							startActivity(intent);
							SharePreferenceUtils.getInstance()
									.setIsRemindOffline(
											dialog.isPromptCheckBoxChecked());
						}
					})
					.dismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {

						}
					})
					.checkBoxPromptRes(R.string.not_remind, false, null).show();
		}
	}

	public void onMapReady() {

	}

	@Override
	public void onMapLoaded() {
		isMapLoading = true;
		isFinishMap();
	}

	private void isFinishMap() {
		// For example, if the fix arrives first, nothing happens until onMapLoaded sets the second
		// flag and calls onMapReady.
		if (isMapLoading && isLocation) {
			onMapReady();
		}
	}

	/**
	 * 电源锁
	 */
	public void powerLock() {
		// The lock is created once and reused. ON_AFTER_RELEASE keeps the screen on briefly after
		// release, and SCREEN_BRIGHT keeps it bright while the lock is held.
		if (wakeLock == null) {
			PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = mPowerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE
					| PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "eric");
		}
		wakeLock.acquire();
	}

	/**
	 * 电源释放
	 */
	public void powerUnLock() {
		if (wakeLock != null) {
			// After release the field is cleared, so the next powerLock builds a new lock.
			wakeLock.release();
			wakeLock = null;
		}
		wakeLock = null;
	}
}
