/*
 * Turns one data-stream reply into a TrackStatusInfo. Each item's id is upper-cased and looked up
 * in the static FIELDS table, and a hit writes the item's value into the named field. After the
 * loop it fills a missing average consumption from the constructor's avgoil and derives the
 * remaining-oil flag. When a CarMonitorDeal is given, the decoded info goes to
 * updateCurrentCarMonitor and that call's return value is kept. The static SEEDED map is shared by
 * all instances and remembers which deals have had a reading; decode must run before
 * getTrackStatusInfo.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.tools.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes the car's data stream, {"ds":[{"id":"0000030B","value":"42","is_support":"1"},...]}, into
 * a TrackStatusInfo. The ids are the connector's data-stream ids as 8 hex digits (the same ids
 * CarMonitoringTask reads from the device); an item with is_support "0" reads "-1". The result is
 * merged through CarMonitorDeal when one is given.
 */
public class TrackStatusInfoResp {
    /**
     * Keys are stored upper-case because decode upper-cases each incoming id, so "0000030b" and
     * "0000030B" both match. The ids 000001F0 and 00000373 name the same field, so whichever comes
     * later in the stream wins.
     */
    private static final Map<String, String> FIELDS = new HashMap<>();
    static {
        String[] pairs = {"00000001", "monhighbeamlamp", "00000002", "mondippedheadlamp", "00000008", "monsidelamp",
                "00000015", "monbrakelamp", "00000180", "monleftfrontdoor", "00000181", "leftfrontdoorlock",
                "00000188", "monrightfrontdoor", "00000189", "rightfrontdoorlock", "00000190", "monleftbackdoor",
                "00000191", "leftbackdoorlock", "00000198", "monrightbackdoor", "00000199", "rightbackdoorlock",
                "000001B0", "topwindow", "000001B8", "rightfrontwindow", "000001C0", "leftbackwindow",
                "000001C8", "rightbackwindow", "000001D8", "leftfrontwindow", "000001E0", "monbackdoor",
                "000001F0", "monvoltage", "00000281", "mongears", "00000290", "monodometer", "00000295", "monabs",
                "0000029D", "monsrs", "000002A1", "monecm", "000002A5", "monfoglamp", "000002C0", "monseatbelt",
                "00000300", "monenginespeed", "00000303", "monairinflowtemp", "00000305", "monwatertemp",
                "0000030B", "moncarspeed", "00000360", "monparking", "00000370", "monaircondition",
                "00000373", "monvoltage", "00000404", "monoillife", "0000040C", "monremainoil",
                "0000040D", "monoilpercent", "0000040F", "monoilaverage", "0000041E", "monairflow",
                "00000509", "monturnleftlamp", "0000050A", "monturnrightlamp", "0000050B", "monhazardlamp",
                "0000050C", "moncarlock", "00000510", "monwindscreenwiper", "00000511", "monremaimileage",
                "00000512", "monuseoilsum", "00000513", "monoilinstantaneoush", "00000514", "monoilinstantaneous",
                "00000516", "monaccelerator", "0000051A", "monaddmileage", "0000051B", "monmileageid",
                "00000AF0", "appmonvoltage"};
        // Walks the flat array two at a time as id, then field; an odd length would throw while
        // the class loads.
        for (int i = 0; i < pairs.length; i += 2) {
            FIELDS.put(pairs[i], pairs[i + 1]);
        }
    }

    /** Deals that have had their first reading; a later reading can't be merged into an empty deal. */
    private static final Map<CarMonitorDeal, Boolean> SEEDED = Collections.synchronizedMap(new WeakHashMap<CarMonitorDeal, Boolean>());
    /**
     * When true, the deal treats this reading as a first one even if the deal was already seeded.
     */
    private final boolean isFirstRead;
    private final CarMonitorDeal carDeal;
    private final String avgoil;
    private TrackStatusInfo trackStatusInfo;

    public TrackStatusInfoResp(boolean isFirstRead, CarMonitorDeal carDeal, String avgoil) {
        this.isFirstRead = isFirstRead;
        this.carDeal = carDeal;
        this.avgoil = avgoil;
    }

    /**
     * Always returns 0. A reply without a "ds" array throws JSONException from getJSONArray before
     * anything is stored.
     */
    public int decode(JSONObject json) throws JSONException {
        TrackStatusInfo info = new TrackStatusInfo();
        JSONArray ds = json.getJSONArray("ds");
        for (int i = 0; i < ds.length(); i++) {
            JSONObject item = ds.optJSONObject(i);
            // A null item, or a missing id (optString gives an empty string), finds no field and
            // is skipped.
            String field = item == null ? null : FIELDS.get(item.optString("id").toUpperCase());
            if (field != null) {
                info.setValue(field, "0".equals(item.optString("is_support")) ? "-1" : item.optString("value"));
                // Runs only for known ids, so a stream holding no known id never sets showMonitor.
                info.setShowMonitor(true);
            }
        }
        // The car's average consumption stands in when the stream has none.
        if (StringUtils.isEmpty(info.getMonoilaverage()) && !StringUtils.isEmpty(avgoil)) {
            info.setMonoilaverage(avgoil);
        }
        // Remaining oil wins: for example, remaining oil "30" gives "0" even when a percentage is
        // also present, a percentage alone gives "1", and neither gives "-1".
        info.setMonremainOilFlag(!StringUtils.isEmpty(info.getMonremainoil()) ? "0"
                : !StringUtils.isEmpty(info.getMonoilpercent()) ? "1" : "-1");
        // put runs on every call and returns null only the first time this deal is seen. So the
        // first decode for a deal passes true, and later ones pass isFirstRead. Deals are held
        // weakly, so a collected deal drops out of the map.
        trackStatusInfo = carDeal == null ? info
                : carDeal.updateCurrentCarMonitor(info, SEEDED.put(carDeal, true) == null || isFirstRead);
        return 0;
    }

    /**
     * Null until decode has finished. When a deal was given, this holds the deal's return value,
     * not the freshly decoded info.
     */
    public TrackStatusInfo getTrackStatusInfo() {
        return trackStatusInfo;
    }
}
