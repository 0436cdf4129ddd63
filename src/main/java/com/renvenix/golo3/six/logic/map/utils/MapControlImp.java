/*
 * Wraps a BaiduMap to add markers and polylines and to move or zoom the camera. Overlay methods
 * fill in MarkerOptions or PolylineOptions and return the added overlay cast to Marker or
 * Polyline. Camera methods either animate or jump according to the anim flag; the list-based ones
 * fit the camera to the box that autoZoom builds around the points. The constructor rejects a null
 * map, while setBaiduMap can later swap in another map without that check.
 */
package com.renvenix.golo3.six.logic.map.utils;

import android.graphics.Color;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class MapControlImp implements MapControl {
	BaiduMap mAmap;
	int[] data;

	/**
	 * The map is stored and the screen size read before the null check, but a null map still ends
	 * in the thrown exception.
	 */
	public MapControlImp(BaiduMap aMap) throws Exception {
		this.mAmap = aMap;
		data = WindowUtils.getScreenWidthAndHeight();
		if (aMap == null) {
			throw new Exception("地图对象为空");
		}

	}

	public void clear() {
		mAmap.clear();
	}

	@Override
	public Marker addMark(boolean isGps, LatLng lng, BitmapDescriptor bitmapDescriptor) {

		MarkerOptions options = new MarkerOptions();
		options.position(lng).draggable(true).icon(bitmapDescriptor).anchor(0.5f, 0.5f);

		return (Marker) mAmap.addOverlay(options);
	}

	@Override
	public Marker addMark(LatLng lng, BitmapDescriptor bitmapDescriptor) {

		MarkerOptions options = new MarkerOptions();
		options.position(lng).draggable(false).icon(bitmapDescriptor).anchor(0.5f, 0.5f);
		return (Marker) mAmap.addOverlay(options);
	}
	/**
	 * Caller picks the anchor, e.g. (0.5, 1) puts the icon's bottom centre on the point.
	 */
	public Marker addMark(LatLng lng, BitmapDescriptor bitmapDescriptor, float anchorx , float anchory) {

		MarkerOptions options = new MarkerOptions();
		options.position(lng).draggable(false).icon(bitmapDescriptor).anchor(anchorx, anchory);
		return (Marker) mAmap.addOverlay(options);
	}

	@Override
	public Polyline drawRoute(List<LatLng> latlngs) {

		PolylineOptions options = new PolylineOptions();
		options.width(WindowUtils.dip2px(3)).points(latlngs).color(Color.parseColor("#178eef"));
		return (Polyline) mAmap.addOverlay(options);
	}

	@Override
	public Polyline drawRoute(LatLng... latlngs) {
		List<LatLng> lats = new ArrayList<LatLng>();
		if (latlngs != null && latlngs.length > 0) {
			for (int i = 0; i < latlngs.length; i++) {
				lats.add(latlngs[i]);
			}
		}
		PolylineOptions options = new PolylineOptions();
		options.width(11).points(lats).color(Color.BLUE);

		moveToPoint(true, latlngs[1]);
		return (Polyline) mAmap.addOverlay(options);
	}

	/**
	 * Same as the list version, with the caller's colour.
	 */
	public Polyline drawRoute(List<LatLng> latlngs, int color) {

		PolylineOptions options = new PolylineOptions();
		options.width(WindowUtils.dip2px(3)).points(latlngs).color(color);
		return (Polyline) mAmap.addOverlay(options);
	}

	@Override
	public void moveToPoint(boolean anim, LatLng latlng) {
		if (mAmap.getMapStatus() != null) {
			if (anim) {
				mAmap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, mAmap.getMapStatus().zoom));
			} else {
				mAmap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, mAmap.getMapStatus().zoom));

			}
		}
	}

	public void moveToPoint(boolean anim, LatLng latlng, float zoom) {
		if (mAmap != null) {
			if (anim) {
				mAmap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, zoom));
			} else {
				mAmap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, zoom));

			}
		}
	}

	/**
	 * Applies the whole MapStatus the caller built, centre and zoom included.
	 */
	public void moveToPoint(boolean anim, MapStatus cameraPosition) {
		if (mAmap != null) {
			if (anim) {
				mAmap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(cameraPosition));
			} else {
				mAmap.setMapStatus(MapStatusUpdateFactory.newMapStatus(cameraPosition));

			}
		}
	}

	public void moveToPoint(boolean anim, float bearing) {
		if (mAmap != null) {
			if (anim) {
			}
		}
	}

	/**
	 * 根据点自动缩放和移动地图
	 * 
	 */
	public void moveToPoint(boolean anim, List<LatLng> latlngs) {
		// A single point is shown at zoom 17 without animation whatever anim says; two or more
		// points are fitted by their bounds.
		LatLngBounds bounds = autoZoom(latlngs);
		if (mAmap != null) {
			if (latlngs.size() == 1)

			{
				moveToPoint(false, latlngs.get(0),17);
			} else {

				if (anim) {
					mAmap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
				} else {
					mAmap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));

				}
			}

		}
	}

	/**
	 * Fits the bounds into a width-by-hight pixel area; any exception is printed and the camera
	 * left unchanged.
	 */
	public void moveToPoint(boolean anim, List<LatLng> latlngs, int width, int hight) {
		try {
			LatLngBounds bounds = autoZoom(latlngs);
			if (mAmap != null) {
				if (anim) {
					mAmap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, width, hight));
				} else {
					mAmap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, width, hight));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 计算包含一组点的范围
	 * 
	 */
	@Override
	public LatLngBounds autoZoom(List<LatLng> latlngs) {
		// Points (30, 120) and (31, 121) give a box with south-west corner (30, 120) and
		// north-east corner (31, 121).
		LatLngBounds.Builder bound = new LatLngBounds.Builder();

		for (LatLng latlng : latlngs) {
			bound.include(latlng);
		}
		return bound.build();
	}

	@Override
	public Marker addMarkAndMove(boolean isGps, LatLng lng) {

		MarkerOptions options = new MarkerOptions();
		options.position(lng).draggable(true);

		moveToPoint(true, lng);
		return (Marker) mAmap.addOverlay(options);
	}

	public BaiduMap getMap() {
		return mAmap;
	}
	/**
	 * Converts a screen pixel to map coordinates with the map's current projection.
	 */
	public LatLng fromScreenLat(Point java){

		return mAmap.getProjection().fromScreenLocation(java);
	}

	public void setBaiduMap(BaiduMap baiduMap){
		this.mAmap = baiduMap;
	}

}
