/*
 * Runs a location screen in one of two modes, chosen by the launching intent. skipByLocation
 * passes "lat" and "lng", and the screen only centres on that point and marks it. skipByAddress
 * starts it for a result with no coordinates, so it takes a single device fix and shows an OK
 * menu. That menu returns the last fix to the caller.
 */
package com.velneria.activity.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.bht.R;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.six.logic.map.utils.GpsInfo;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;

/**
 * 类描述 实时定位
 * 
 */
public class LocationMapActivity extends MapBaseActivity implements
		TrackClient.LocationChangedListener{
	/**
	 * Holds the last fix. It stays null until onLocationChanged gets a non-null location, so
	 * pressing OK before then returns a null "data" extra.
	 */
	BDLocation location;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Only "lat" picks the mode; a missing "lng" reads as 0.0.
		if (intent.hasExtra("lat")) {
			double lat = intent.getDoubleExtra("lat",0.0);
			double lng = intent.getDoubleExtra("lng",0.0);
			LatLng me = new LatLng(lat, lng);
			mapControlImp.moveToPoint(true,me);
			mapControlImp.addMark(me,BitmapDescriptorFactory
					.fromResource(R.drawable.myposition));
		} else {
			// This adds a listener alongside the base class's event listener on the same client.
			client.setListener(this);
			client.StartTrack(true);
			resetTitleRightMenu(R.string.Ok);
		}
	}

	@Override
	protected void rightClick(int clickIndex, View view) {
		super.rightClick(clickIndex, view);
		Intent intent = new Intent();
		intent.putExtra("data", location);
		setResult(RESULT_OK, intent);
		finishActivity();
	}

	public static void skipByLocation(Context context, double lat, double lng) {
		Intent intent = new Intent(context, LocationMapActivity.class);
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		context.startActivity(intent);
	}

	public static void skipByAddress(Activity context) {
		Intent intent = new Intent(context, LocationMapActivity.class);
		// Request code 100 must match the caller's onActivityResult check.
		context.startActivityForResult(intent, 100);

	}

	@Override
	public void onLocationChanged(GpsInfo gpsInfo,BDLocation loc) {
		// Tracking stops on the first callback, whether or not it succeeded, so each start gives
		// one fix.
		client.stopTrack();
		if (loc != null) {
			location = loc;
			LatLng me = new LatLng(loc.getLatitude(), loc.getLongitude());
		} else {
			showToast(R.string.pre_location_fail_try);
		}
	}

}
