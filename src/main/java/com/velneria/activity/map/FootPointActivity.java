/*
 * Shows the current vehicle's historical footprints as map markers. On creation it registers for
 * event 3 of a MapTrackLogic and requests foot points from time zero up to now for the vehicle's
 * serial number. When that event reports success, each converted point gets a marker titled with
 * its record's mile ID, and the map is moved over all the points. Tapping a marker opens
 * TripSingleActivity with that ID. onDestroy removes the listener and recycles the marker bitmap.
 */
package com.velneria.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.bht.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl;
import com.renvenix.golo3.six.logic.map.MapTrackLogic;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;

import java.util.List;

/**
 * 类描述 历史足迹
 * 
 */
public class FootPointActivity extends MapBaseActivity implements MapCarSingleRouteControl.DialogShow ,BaiduMap.OnMarkerClickListener{
	private BitmapDescriptor bitmapDescriptor;
	private MapTrackLogic logic;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.six_marker_foot);
		logic = new MapTrackLogic(this);
		// Event 3 is the only event that onMessageReceive handles, and onDestroy removes this same
		// registration.
		logic.addListener(this,3);
		// The end time is the current Unix time in seconds, so 1700000000123 ms becomes
		// "1700000000".
		logic.getFootPoint("0", String.valueOf(System.currentTimeMillis() / 1000), Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getSerial_no());
		resetTitle(R.drawable.six_back, R.string.foot_map);
		
	}
	
	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		super.onMessageReceive(sender, eventID, args);
		if(sender instanceof MapTrackLogic){
			// args[0] must be the result code as a decimal String, or Integer.valueOf throws.
			int code = Integer.valueOf((String) args[0]);
			switch (eventID) {
			case 3:{
				if(code==0){
					List<RecordPlayGps> playList = (List<RecordPlayGps>) args[1];
					List<LatLng> lat = MapUtils.getGps(this,playList);
					if(lat!=null){
						// The same index reads both lists, so each title matches its point only if
						// getGps returns one point per record, in the same order.
						for (int i=0;i<lat.size();i++){
							Marker marker= mapControlImp.addMark(lat.get(i),bitmapDescriptor);
							marker.setTitle(playList.get(i).getMileID());
						}
						mapControlImp.moveToPoint(false,lat);
						// The click listener is only set once markers exist.
						mapControlImp.getMap().setOnMarkerClickListener(this);
					}
				}else if(code==ServerReturnCode.NO_DATA) {
					showToast("没有发现你的足迹");
				}else{
					showToast(Utils.getMsg(code));
				}
			}
			break;
			}
		}
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		mapControlImp.getMap().hideInfoWindow();
		// A marker with no title has no trip ID, so a tap on it just hides the info window.
		if(marker.getTitle()!=null){
			Intent intent = new Intent(FootPointActivity.this,TripSingleActivity.class);
			intent.putExtra("id",marker.getTitle());
			startActivity(intent);
		}
		// Returning false leaves the map's default click handling in place.
		return false;
	}
	
	@Override
	public void showDialog() {

	}

	@Override
	public void dismessDialog() {

	}

	@Override
	public void notify(float fraction) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmapDescriptor != null) {
			bitmapDescriptor.recycle();
			// Setting the field to null means the null check stops a second recycle.
			bitmapDescriptor = null;
		}
		logic.removeListener(this,3);
	}
}
