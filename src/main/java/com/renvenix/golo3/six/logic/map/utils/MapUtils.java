/*
 * Static helpers that turn the app's GPS records into Baidu LatLng points, converting from GPS
 * coordinates to Baidu coordinates only when a record's positioning mode calls for it.
 * TravelGpsInfo lists go through converTLatLng with each point's own mode, where any mode other
 * than 2 is converted. RecordPlayGps records are converted only when their mode string is "1", and
 * LcLatlng lists are copied with no conversion.
 */
package com.renvenix.golo3.six.logic.map.utils;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.six.logic.map.TravelGpsInfo;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {
	/**
	 * One converter is reused for every point; a point whose conversion throws is logged and
	 * dropped, so the result can be shorter than the input.
	 */
	public static ArrayList<LatLng> converLat(CoordinateConverter converter, ArrayList<TravelGpsInfo> gpsDatas) {
		ArrayList<LatLng> latlngs = new ArrayList<LatLng>();

		for (TravelGpsInfo gps : gpsDatas) {
			try {
				LatLng lng = new LatLng(gps.getLatitude(), gps.getLongitude());
				latlngs.add(converTLatLng(converter, lng, gps.getGps_model()));
			} catch (Exception e) {
				Log.v("MapUtils", "转换经纬度失败");
			}

		}
		return latlngs;
	}
	
	
	/**
	 * Coordinates are copied as stored, with no conversion.
	 */
	public static ArrayList<LatLng> converLat(List<LcLatlng> gpsDatas) {
		ArrayList<LatLng> latlngs = new ArrayList<LatLng>();

		for (LcLatlng gps : gpsDatas) {
			try {
				LatLng lng = new LatLng(gps.getLatitude(), gps.getLongitude());
				latlngs.add(lng);
			} catch (Exception e) {
				Log.v("MapUtils", "转换经纬度失败");
			}

		}
		return latlngs;
	}

	/**
	 * Returns null, not an empty list, for null or empty input; mode "1" parses to 1, which is not
	 * 2, so those points are always converted.
	 */
	public static List<LatLng> getGps(Context context, List<RecordPlayGps> recordPlayGpses) {
		List<LatLng> latLngs = null;
		if (recordPlayGpses != null && recordPlayGpses.size() > 0) {
			latLngs = new ArrayList<LatLng>();
			for (int i = 0; i < recordPlayGpses.size(); i++) {
				RecordPlayGps gps = recordPlayGpses.get(i);

				LatLng latLng = new LatLng(gps.getLat(), gps.getLon());
				if (gps.getGps_model().equals("1")) {
					latLng = converTLatLng(new LatLng(gps.getLat(), gps.getLon()), Integer.parseInt(gps.getGps_model()));
				}

				latLngs.add(latLng);
			}
		}
		return latLngs;
	}

	/**
	 * The converted position is written into the record's own point object, and that same object
	 * is returned, so the record changes in place.
	 */
	public static LcLatlng getGps(Context context, RecordPlayGps recordPlayGps) {
		LatLng latLng = new LatLng(recordPlayGps.getLat(), recordPlayGps.getLon());
		if (recordPlayGps.getGps_model().equals("1")) {
			latLng = converTLatLng(new LatLng(recordPlayGps.getLat(), recordPlayGps.getLon()), Integer.parseInt(recordPlayGps.getGps_model()));
		}
		recordPlayGps.getPoint().setLatitude(latLng.latitude);
		recordPlayGps.getPoint().setLongitude(latLng.longitude);
		return recordPlayGps.getPoint();

	}

	/**
	 * Plain copy with no conversion and no per-point error handling.
	 */
	public static ArrayList<LatLng> getGps(List<LcLatlng> lng) {
		ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
		for (LcLatlng gps : lng) {
			LatLng latLng = new LatLng(gps.getLatitude(), gps.getLongitude());

			latLngs.add(latLng);
		}
		return latLngs;
	}

	/**
	 * 转换经纬度
	 * 
	 * @param sourceLatLng
	 * @param type
	 *            定位模式不是2时，按GPS坐标转成百度坐标
	 */
	public static LatLng converTLatLng(CoordinateConverter converter, LatLng sourceLatLng, int type) {
		// The shared converter's source type is set again on every call, so one instance can serve
		// a whole loop.
		if (type != 2) {
			converter.from(CoordinateConverter.CoordType.GPS);
			converter.coord(sourceLatLng);
			return converter.convert();
		}
		return sourceLatLng;
	}

	/**
	 * 转换经纬度
	 * 
	 * @param sourceLatLng
	 * @param type
	 *            定位模式不是2时，按GPS坐标转成百度坐标
	 */
	public static LatLng converTLatLng(LatLng sourceLatLng, int type) {
		if (type != 2) {
			// Builds a new converter on each call, unlike the overload above.
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.GPS);
			converter.coord(sourceLatLng);
			return converter.convert();
		}
		return sourceLatLng;
	}

}
