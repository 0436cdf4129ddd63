/*
 * Holds distinct integer codes for track and GPS data retrieval, plus one static rule that decides
 * from a TrackStatusInfo whether a remaining-mileage figure can be shown.
 */
package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.tools.StringUtils;

public class TrackConfig {

	/**
	 * Every code in both groups is distinct, so receivers can switch on them without overlap.
	 */
	public final static int GET_REALTIME_HISTORY_TRACK_DATA_SUCCESS = 100001;
	public final static int GET_REALTIME_HISTORY_TRACK_DATA_FAIL = 100002;
	public final static int GET_REALTIME_GPS_DATA_SUCESS = 100003;
	public final static int GET_REALTIME_GPS_DATA_FAIL = 100004;
	public final static int GET_REALTIME_GF_DATA_SUCESS = 100005;
	public final static int GET_REALTIME_GF_DATA_FAIL = 100006;

	public final static int GET_REALTIME_HISTORY_TRACK_TRIP_FAIL = 110002;
	public final static int GET_REALTIME_HAVE_TRIP_CHANGED_FROM_HISTORY = 110004; 
	public final static int GET_REALTIME_HAVE_TRIP_CHANGED = 110005; 
	public final static int GET_REALTIME_GPS_RUNNING_NORMAL = 110006; 
	public final static int GET_REALTIME_GPS_RUNNING_NORMAL_LATLON_FAIL = 110007;

	/**
	 * A status string counts as absent when it is null, the literal text null, or -1.
	 * mTrackStatusInfo itself must be non-null, because it is dereferenced immediately.
	 */
	public static boolean isShowRemainMileage(TrackStatusInfo mTrackStatusInfo,
			String mAverFuel) {
		boolean isShow = true;
		// Hidden when there is no remaining mileage and either no remaining oil
		// or no way to obtain the average fuel consumption
		if (mTrackStatusInfo.getMonremaimileage() != null
				&& !mTrackStatusInfo.getMonremaimileage().equals("null")
				&& !mTrackStatusInfo.getMonremaimileage().equals("-1")) {
			isShow = true;
		} else {
			if (mTrackStatusInfo.getMonremainoil() != null
					&& !mTrackStatusInfo.getMonremainoil().equals("null")
					&& !mTrackStatusInfo.getMonremainoil().equals("-1")) {
				// Remaining oil alone is not enough, and any one source below satisfies the rule:
				// the monthly average, a non-empty mAverFuel, or added mileage and used oil both
				// non-empty and not -1.
				if ((mTrackStatusInfo.getMonoilaverage() != null
						&& !mTrackStatusInfo.getMonoilaverage().equals("null") && !mTrackStatusInfo
						.getMonoilaverage().equals("-1"))
						|| !StringUtils.isEmpty(mAverFuel)
						|| (!StringUtils.isEmpty(mTrackStatusInfo
								.getMonaddmileage())
								&& !mTrackStatusInfo.getMonaddmileage().equals(
										"-1") && !StringUtils
								.isEmpty(mTrackStatusInfo.getMonuseoilsum())
								&& !mTrackStatusInfo.getMonuseoilsum().equals(
										"-1"))) {
					isShow = true;
				} else {
					isShow = false;
				}
			} else {
				isShow = false;
			}
		}
		// Every branch assigns isShow, so its initial true value is never returned unchanged.
		return isShow;
	}

}
