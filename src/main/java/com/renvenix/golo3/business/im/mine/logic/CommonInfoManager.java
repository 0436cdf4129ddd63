/*
 * Reads and writes the user's message settings as strings in one private preferences file. Setters
 * ignore null values, except saveNotDisturbTime, which writes the periods as given.
 * getNotDisturbTimes turns the stored millisecond pairs back into enabled HH:mm periods.
 * isNotDisturbNow checks the current time of day against the pairs. setCommonInfos converts the
 * server's JSON form into the stored one.
 */
package com.renvenix.golo3.business.im.mine.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.interfaces.im.mine.model.NotDisturbTime;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's message settings, kept in preferences so every instance reads the same values: isAccept
 * (notify new messages), sound, gsound (group sound), isShock (vibrate), earpiece ("1" = on, unset =
 * on), and the do-not-disturb periods as "from,to,from,to..." epoch milliseconds of "HH:mm" times
 * (the format of CommonInfo.getNotDisturbTimeString, enabled periods only).
 */
public class CommonInfoManager {
    private static final String PREFS = "golo_common_info";

    private SharedPreferences prefs() {
        return ApplicationConfig.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        if (value != null) {
            // A null value leaves the stored one unchanged, so a setting missing from a server
            // reply does not wipe the local one; commit writes before returning.
            prefs().edit().putString(key, value).commit();
        }
    }

    public String getIsAccept() {
        return prefs().getString("isAccept", null);
    }

    public void setIsAccept(String value) {
        put("isAccept", value);
    }

    public String getSound() {
        return prefs().getString("sound", null);
    }

    public void setSound(String value) {
        put("sound", value);
    }

    public String getGsound() {
        return prefs().getString("gsound", null);
    }

    public String getIsShock() {
        return prefs().getString("isShock", null);
    }

    public void setIsShock(String value) {
        put("isShock", value);
    }

    public String getEarpiece() {
        return prefs().getString("earpiece", null);
    }

    public void setEarpiece(String value) {
        put("earpiece", value);
    }

    public String getNotDisturbTime() {
        return prefs().getString("disturb_time", null);
    }

    /** A null value (no enabled period) clears the periods. */
    public void saveNotDisturbTime(String value) {
        prefs().edit().putString("disturb_time", value).commit();
    }

    /** The stored periods, all enabled, as "HH:mm" times. */
    public ArrayList<NotDisturbTime> getNotDisturbTimes() {
        ArrayList<NotDisturbTime> list = new ArrayList<NotDisturbTime>();
        String value = getNotDisturbTime();
        if (StringUtils.isEmpty(value)) {
            return list;
        }
        // Stored values are formatted back to HH:mm in the device's default time zone, the same
        // zone isNotDisturbNow parses in.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String[] times = value.split(",");
        try {
            // Values are read in pairs and an odd trailing value is ignored; a value that is not a
            // number stops the loop, keeping the periods read before it.
            for (int i = 0; i + 1 < times.length; i += 2) {
                NotDisturbTime time = new NotDisturbTime();
                time.setIsOn("YES");
                time.setFromTime(sdf.format(new Date(Long.parseLong(times[i].trim()))));
                time.setToTime(sdf.format(new Date(Long.parseLong(times[i + 1].trim()))));
                list.add(time);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** True when now lies in an enabled period; a period whose end is not after its start spans midnight. */
    public boolean isNotDisturbNow() {
        String value = getNotDisturbTime();
        if (StringUtils.isEmpty(value)) {
            return false;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // Formatting and then parsing now as HH:mm keeps only the time of day, on the same
            // base that parsing an HH:mm time gives, so it compares directly with stored values of
            // that form.
            long now = sdf.parse(sdf.format(new Date())).getTime();
            String[] times = value.split(",");
            for (int i = 0; i + 1 < times.length; i += 2) {
                long from = Long.parseLong(times[i].trim());
                long to = Long.parseLong(times[i + 1].trim());
                // With from 22:00 and to 06:00, to is not after from, so 23:00 and 05:00 match but
                // 12:00 does not; equal from and to match all day.
                if (to > from ? (now >= from && now < to) : (now >= from || now < to)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps the settings fetched after login. disturb_time comes as the uploaded JSON
     * [{"isOn":"YES","time":"HH:mm-HH:mm"}] or already in the stored format.
     */
    public void setCommonInfos(CommonInfo info) {
        if (info == null) {
            return;
        }
        put("isAccept", info.getIsAccept());
        put("sound", info.getSound());
        put("gsound", info.getGsound());
        put("isShock", info.getIsShock());
        put("earpiece", info.getEarpiece());
        String disturb = info.getDisturb_time();
        if (disturb == null) {
            return;
        }
        // Text starting with [ is the JSON form; anything else is stored as it is.
        if (disturb.trim().startsWith("[")) {
            try {
                JSONArray array = new JSONArray(disturb);
                ArrayList<NotDisturbTime> list = new ArrayList<NotDisturbTime>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String[] time = obj.optString("time").split("-");
                    // Entries whose time does not split into exactly two parts on "-" are dropped,
                    // and a missing isOn counts as YES.
                    if (time.length == 2) {
                        NotDisturbTime item = new NotDisturbTime();
                        item.setIsOn(obj.optString("isOn", "YES"));
                        item.setFromTime(time[0]);
                        item.setToTime(time[1]);
                        list.add(item);
                    }
                }
                CommonInfo periods = new CommonInfo();
                periods.setNotDisturbTimes(list);
                disturb = periods.getNotDisturbTimeString();
            } catch (Exception e) {
                e.printStackTrace();
                // A malformed JSON reply returns before saving, so the periods stored earlier are
                // kept.
                return;
            }
        }
        saveNotDisturbTime(disturb);
    }
}
