/*
 * Builds one TrackModeUserInfo per kept array entry, in reply order. The filter lists come from
 * the comma-separated constructor text and last for the object's lifetime. Each decode replaces
 * the result list, which is null before the first decode.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes friends' positions (GET_TRACK_USER_POSITION): [{sn, uid, lat, lon}]. Only entries whose
 * sn or uid was asked for are kept; with no lists given, all are kept.
 */
public class TrackModeUserInfoResp {
    private final List<String> sns, uids;
    private ArrayList<TrackModeUserInfo> infos;

    public TrackModeUserInfoResp(String sns, String uids) {
        // "A1,B2" becomes [A1, B2] and matching is exact, so a space after a comma stays part of
        // the next id.
        this.sns = sns == null ? null : Arrays.asList(sns.split(","));
        this.uids = uids == null ? null : Arrays.asList(uids.split(","));
    }

    public int decode(JSONArray array) throws JSONException {
        infos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            TrackModeUserInfo info = new TrackModeUserInfo();
            info.setSn(item.optString("sn"));
            info.setUid(item.optString("uid"));
            // An entry is skipped only when lists were given and neither its sn is in sns nor its
            // uid in uids. With sns "A1" and uids "U9", sn A1 passes, and so does uid U9 on its
            // own. A missing key reads as "".
            if ((sns != null || uids != null) && (sns == null || !sns.contains(info.getSn()))
                    && (uids == null || !uids.contains(info.getUid()))) {
                continue;
            }
            // An entry that lacks lat or lon is still kept, just without a position.
            if (item.has("lat") && item.has("lon")) {
                info.setUserPoint(new LcLatlng(item.getDouble("lat"), item.getDouble("lon")));
            }
            infos.add(info);
        }
        return 0;
    }

    public ArrayList<TrackModeUserInfo> getTrackModeUserInfos() {
        return infos;
    }
}
