package com.velneria.activity.map;

import android.content.Context;

import com.android.bht.R;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

/**
 * The alarms a replayed track can carry (the server's alarm_id): their text and their marker.
 * Any other type (e.g. a coordinate type) has no text, so no marker is set for it.
 */
public class MapHistoryMarkLogic {
    /** Alarm ids, in the order of R.array.wd_track_alarms. */
    private static final String[] ALARM_IDS = {"1", "2", "3", "4", "5", "6"};
    private final String[] texts;
    private BitmapDescriptor warnIcon;

    public MapHistoryMarkLogic(Context context) {
        texts = context.getResources().getStringArray(R.array.wd_track_alarms);
    }

    /** The alarm's text, or "" when type is not an alarm. */
    public String getWarnText(String type) {
        for (int i = 0; i < ALARM_IDS.length; i++) {
            if (ALARM_IDS[i].equals(type)) {
                return texts[i];
            }
        }
        return "";
    }

    public BitmapDescriptor getWranIcon(String type) {
        if (warnIcon == null) {
            warnIcon = BitmapDescriptorFactory.fromResource(R.drawable.wd_marker_warn);
        }
        return warnIcon;
    }

    public void clear() {
        if (warnIcon != null) {
            warnIcon.recycle();
            warnIcon = null;
        }
    }
}
