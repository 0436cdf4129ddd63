/*
 * Stores the car's data-stream readings in two HashMaps keyed by the same lowercase item names:
 * one holds the text value, the other the refresh time. Every item's four accessors go through
 * these maps, so setValue and the item's named setter write the same entry. Display switches, the
 * oil flag and two integer codes sit beside the maps as plain fields. A value never set reads as
 * null and a time never set reads as 0, and toString prints only the values.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The car's live condition: one text value per data-stream item ("-1" or empty when the car
 * does not report it), each with the time (ms) it was last refreshed, which CarMonitorDeal uses to
 * hold a value over a missing reading. Values are kept by field name, so a decoder can fill them
 * by name (see TrackStatusInfoResp).
 */
public class TrackStatusInfo {
    /**
     * One entry per key: put replaces, so a later reading under the same key overwrites the
     * earlier one. A stored null reads the same as a key that was never set.
     */
    private final Map<String, String> values = new HashMap<>();
    /**
     * Kept apart from the values, so neither setValue nor a value setter touches a time: after
     * setMonwatertemp("90") alone, getMonwatertempTime() still returns 0 until setMonwatertempTime
     * runs.
     */
    private final Map<String, Long> times = new HashMap<>();
    /**
     * Plain boolean fields that start false; being outside the maps, they never show in toString.
     */
    private boolean showMonitor, isShowMonitorBottom;
    /**
     * Null on a new object, so a caller sees null rather than "-1" until setMonremainOilFlag runs.
     */
    private String monremainOilFlag;
    /**
     * Both start at 0, so an unset code cannot be told from a code of 0, and neither appears in
     * toString.
     */
    private int cmdCode, errorCode;

    /** Sets the value of the field with this name. */
    public void setValue(String field, String value) { values.put(field, value); }

    /**
     * Unboxes a stored time and maps a missing key to 0, so every time getter returns a primitive
     * long without a NullPointerException. A stored 0 and a never-set time look the same to
     * callers.
     */
    private long time(String field) { Long t = times.get(field); return t == null ? 0 : t; }

    public boolean isShowMonitor() { return showMonitor; }
    public void setShowMonitor(boolean showMonitor) { this.showMonitor = showMonitor; }
    public void setIsShowMonitorBottom(boolean show) { isShowMonitorBottom = show; }
    /** "0" when monremainoil is an amount, "1" when monoilpercent is a percentage, "-1" neither. */
    public String getMonremainOilFlag() { return monremainOilFlag; }
    /**
     * Stores whatever it is given, null included; changing the flag does not clear or alter
     * monremainoil or monoilpercent.
     */
    public void setMonremainOilFlag(String flag) { monremainOilFlag = flag; }
    public int getCmdCode() { return cmdCode; }
    public void setCmdCode(int cmdCode) { this.cmdCode = cmdCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    /**
     * Each value pair reads and writes the map under one literal key, here appmonvoltage.
     * setValue("appmonvoltage", "12.6") and setAppmonvoltage("12.6") are interchangeable, and
     * getAppmonvoltage() returns null until either runs.
     */
    public String getAppmonvoltage() { return values.get("appmonvoltage"); } public void setAppmonvoltage(String v) { values.put("appmonvoltage", v); }
    /**
     * Each time pair uses the same literal key as its value pair, but in the times map.
     * setAppmonvoltageTime(1000L) makes getAppmonvoltageTime() return 1000, while an item never
     * timed returns 0.
     */
    public long getAppmonvoltageTime() { return time("appmonvoltage"); } public void setAppmonvoltageTime(long t) { times.put("appmonvoltage", t); }
    /**
     * This key has no mon prefix, like appmonvoltage, mdelaytime, mofflinecurtime and the window
     * and lock keys at the end, so a decoder filling by name must pass macceleratorfootboarddepth
     * exactly as written.
     */
    public String getMacceleratorfootboarddepth() { return values.get("macceleratorfootboarddepth"); } public void setMacceleratorfootboarddepth(String v) { values.put("macceleratorfootboarddepth", v); }
    public long getMacceleratorfootboarddepthTime() { return time("macceleratorfootboarddepth"); } public void setMacceleratorfootboarddepthTime(long t) { times.put("macceleratorfootboarddepth", t); }
    /**
     * Values are returned exactly as stored, so any numeric use needs a parse that handles null,
     * "" and "-1" before converting.
     */
    public String getMdelaytime() { return values.get("mdelaytime"); } public void setMdelaytime(String v) { values.put("mdelaytime", v); }
    public long getMdelaytimeTime() { return time("mdelaytime"); } public void setMdelaytimeTime(long t) { times.put("mdelaytime", t); }
    /**
     * The value and the refresh time of an item come from different maps and can be set in either
     * order; setting one leaves the other as it was.
     */
    public String getMofflinecurtime() { return values.get("mofflinecurtime"); } public void setMofflinecurtime(String v) { values.put("mofflinecurtime", v); }
    public long getMofflinecurtimeTime() { return time("mofflinecurtime"); } public void setMofflinecurtimeTime(long t) { times.put("mofflinecurtime", t); }
    public String getMonabs() { return values.get("monabs"); } public void setMonabs(String v) { values.put("monabs", v); }
    public long getMonabsTime() { return time("monabs"); } public void setMonabsTime(long t) { times.put("monabs", t); }
    public String getMonaccelerator() { return values.get("monaccelerator"); } public void setMonaccelerator(String v) { values.put("monaccelerator", v); }
    public long getMonacceleratorTime() { return time("monaccelerator"); } public void setMonacceleratorTime(long t) { times.put("monaccelerator", t); }
    /**
     * Setting one item never changes another key, so each item refreshed in a poll needs its own
     * value setter and its own time setter.
     */
    public String getMonaddmileage() { return values.get("monaddmileage"); } public void setMonaddmileage(String v) { values.put("monaddmileage", v); }
    public long getMonaddmileageTime() { return time("monaddmileage"); } public void setMonaddmileageTime(long t) { times.put("monaddmileage", t); }
    public String getMonaircondition() { return values.get("monaircondition"); } public void setMonaircondition(String v) { values.put("monaircondition", v); }
    public long getMonairconditionTime() { return time("monaircondition"); } public void setMonairconditionTime(long t) { times.put("monaircondition", t); }
    public String getMonairflow() { return values.get("monairflow"); } public void setMonairflow(String v) { values.put("monairflow", v); }
    public long getMonairflowTime() { return time("monairflow"); } public void setMonairflowTime(long t) { times.put("monairflow", t); }
    public String getMonairinflowtemp() { return values.get("monairinflowtemp"); } public void setMonairinflowtemp(String v) { values.put("monairinflowtemp", v); }
    public long getMonairinflowtempTime() { return time("monairinflowtemp"); } public void setMonairinflowtempTime(long t) { times.put("monairinflowtemp", t); }
    /**
     * The door keys monbackdoor, monleftbackdoor, monleftfrontdoor, monrightbackdoor and
     * monrightfrontdoor are separate entries, so one can be refreshed while the others keep older
     * values and times.
     */
    public String getMonbackdoor() { return values.get("monbackdoor"); } public void setMonbackdoor(String v) { values.put("monbackdoor", v); }
    public long getMonbackdoorTime() { return time("monbackdoor"); } public void setMonbackdoorTime(long t) { times.put("monbackdoor", t); }
    /**
     * The eight lamp keys (monbrakelamp, mondippedheadlamp, monfoglamp, monhazardlamp,
     * monhighbeamlamp, monsidelamp, monturnleftlamp, monturnrightlamp) are separate lookups, and
     * any of them may be null on its own.
     */
    public String getMonbrakelamp() { return values.get("monbrakelamp"); } public void setMonbrakelamp(String v) { values.put("monbrakelamp", v); }
    public long getMonbrakelampTime() { return time("monbrakelamp"); } public void setMonbrakelampTime(long t) { times.put("monbrakelamp", t); }
    /**
     * moncarlock is a different key from the four door lock keys at the end; setting one leaves
     * the others unchanged.
     */
    public String getMoncarlock() { return values.get("moncarlock"); } public void setMoncarlock(String v) { values.put("moncarlock", v); }
    public long getMoncarlockTime() { return time("moncarlock"); } public void setMoncarlockTime(long t) { times.put("moncarlock", t); }
    /**
     * Returned as the stored text, e.g. "60" stays "60"; arithmetic on it needs a parse that copes
     * with null for a never-set key.
     */
    public String getMoncarspeed() { return values.get("moncarspeed"); } public void setMoncarspeed(String v) { values.put("moncarspeed", v); }
    public long getMoncarspeedTime() { return time("moncarspeed"); } public void setMoncarspeedTime(long t) { times.put("moncarspeed", t); }
    public String getMondippedheadlamp() { return values.get("mondippedheadlamp"); } public void setMondippedheadlamp(String v) { values.put("mondippedheadlamp", v); }
    public long getMondippedheadlampTime() { return time("mondippedheadlamp"); } public void setMondippedheadlampTime(long t) { times.put("mondippedheadlamp", t); }
    public String getMonecm() { return values.get("monecm"); } public void setMonecm(String v) { values.put("monecm", v); }
    public long getMonecmTime() { return time("monecm"); } public void setMonecmTime(long t) { times.put("monecm", t); }
    public String getMonenginespeed() { return values.get("monenginespeed"); } public void setMonenginespeed(String v) { values.put("monenginespeed", v); }
    public long getMonenginespeedTime() { return time("monenginespeed"); } public void setMonenginespeedTime(long t) { times.put("monenginespeed", t); }
    public String getMonfoglamp() { return values.get("monfoglamp"); } public void setMonfoglamp(String v) { values.put("monfoglamp", v); }
    public long getMonfoglampTime() { return time("monfoglamp"); } public void setMonfoglampTime(long t) { times.put("monfoglamp", t); }
    public String getMongears() { return values.get("mongears"); } public void setMongears(String v) { values.put("mongears", v); }
    public long getMongearsTime() { return time("mongears"); } public void setMongearsTime(long t) { times.put("mongears", t); }
    public String getMonhazardlamp() { return values.get("monhazardlamp"); } public void setMonhazardlamp(String v) { values.put("monhazardlamp", v); }
    public long getMonhazardlampTime() { return time("monhazardlamp"); } public void setMonhazardlampTime(long t) { times.put("monhazardlamp", t); }
    public String getMonhighbeamlamp() { return values.get("monhighbeamlamp"); } public void setMonhighbeamlamp(String v) { values.put("monhighbeamlamp", v); }
    public long getMonhighbeamlampTime() { return time("monhighbeamlamp"); } public void setMonhighbeamlampTime(long t) { times.put("monhighbeamlamp", t); }
    public String getMonleftbackdoor() { return values.get("monleftbackdoor"); } public void setMonleftbackdoor(String v) { values.put("monleftbackdoor", v); }
    public long getMonleftbackdoorTime() { return time("monleftbackdoor"); } public void setMonleftbackdoorTime(long t) { times.put("monleftbackdoor", t); }
    public String getMonleftfrontdoor() { return values.get("monleftfrontdoor"); } public void setMonleftfrontdoor(String v) { values.put("monleftfrontdoor", v); }
    public long getMonleftfrontdoorTime() { return time("monleftfrontdoor"); } public void setMonleftfrontdoorTime(long t) { times.put("monleftfrontdoor", t); }
    public String getMonmileageid() { return values.get("monmileageid"); } public void setMonmileageid(String v) { values.put("monmileageid", v); }
    public long getMonmileageidTime() { return time("monmileageid"); } public void setMonmileageidTime(long t) { times.put("monmileageid", t); }
    public String getMonodometer() { return values.get("monodometer"); } public void setMonodometer(String v) { values.put("monodometer", v); }
    public long getMonodometerTime() { return time("monodometer"); } public void setMonodometerTime(long t) { times.put("monodometer", t); }
    /**
     * monoilaverage, monoilinstantaneous and monoilinstantaneoush are three distinct keys.
     */
    public String getMonoilaverage() { return values.get("monoilaverage"); } public void setMonoilaverage(String v) { values.put("monoilaverage", v); }
    public long getMonoilaverageTime() { return time("monoilaverage"); } public void setMonoilaverageTime(long t) { times.put("monoilaverage", t); }
    public String getMonoilinstantaneous() { return values.get("monoilinstantaneous"); } public void setMonoilinstantaneous(String v) { values.put("monoilinstantaneous", v); }
    public long getMonoilinstantaneousTime() { return time("monoilinstantaneous"); } public void setMonoilinstantaneousTime(long t) { times.put("monoilinstantaneous", t); }
    /**
     * This key differs from monoilinstantaneous only by the trailing h; a setValue call with the
     * other spelling fills the other entry and leaves this getter returning null.
     */
    public String getMonoilinstantaneoush() { return values.get("monoilinstantaneoush"); } public void setMonoilinstantaneoush(String v) { values.put("monoilinstantaneoush", v); }
    public long getMonoilinstantaneoushTime() { return time("monoilinstantaneoush"); } public void setMonoilinstantaneoushTime(long t) { times.put("monoilinstantaneoush", t); }
    /**
     * monoilpercent and monremainoil can both hold values at once; their setters never change
     * monremainOilFlag, which changes only through setMonremainOilFlag.
     */
    public String getMonoilpercent() { return values.get("monoilpercent"); } public void setMonoilpercent(String v) { values.put("monoilpercent", v); }
    public long getMonoilpercentTime() { return time("monoilpercent"); } public void setMonoilpercentTime(long t) { times.put("monoilpercent", t); }
    public String getMonparking() { return values.get("monparking"); } public void setMonparking(String v) { values.put("monparking", v); }
    public long getMonparkingTime() { return time("monparking"); } public void setMonparkingTime(long t) { times.put("monparking", t); }
    /**
     * The key is monremaimileage exactly as written; a decoder passing any other spelling to
     * setValue fills an entry this getter never reads, although that entry still shows in
     * toString.
     */
    public String getMonremaimileage() { return values.get("monremaimileage"); } public void setMonremaimileage(String v) { values.put("monremaimileage", v); }
    public long getMonremaimileageTime() { return time("monremaimileage"); } public void setMonremaimileageTime(long t) { times.put("monremaimileage", t); }
    public String getMonremainoil() { return values.get("monremainoil"); } public void setMonremainoil(String v) { values.put("monremainoil", v); }
    public long getMonremainoilTime() { return time("monremainoil"); } public void setMonremainoilTime(long t) { times.put("monremainoil", t); }
    public String getMonrightbackdoor() { return values.get("monrightbackdoor"); } public void setMonrightbackdoor(String v) { values.put("monrightbackdoor", v); }
    public long getMonrightbackdoorTime() { return time("monrightbackdoor"); } public void setMonrightbackdoorTime(long t) { times.put("monrightbackdoor", t); }
    public String getMonrightfrontdoor() { return values.get("monrightfrontdoor"); } public void setMonrightfrontdoor(String v) { values.put("monrightfrontdoor", v); }
    public long getMonrightfrontdoorTime() { return time("monrightfrontdoor"); } public void setMonrightfrontdoorTime(long t) { times.put("monrightfrontdoor", t); }
    public String getMonseatbelt() { return values.get("monseatbelt"); } public void setMonseatbelt(String v) { values.put("monseatbelt", v); }
    public long getMonseatbeltTime() { return time("monseatbelt"); } public void setMonseatbeltTime(long t) { times.put("monseatbelt", t); }
    public String getMonsidelamp() { return values.get("monsidelamp"); } public void setMonsidelamp(String v) { values.put("monsidelamp", v); }
    public long getMonsidelampTime() { return time("monsidelamp"); } public void setMonsidelampTime(long t) { times.put("monsidelamp", t); }
    public String getMonsrs() { return values.get("monsrs"); } public void setMonsrs(String v) { values.put("monsrs", v); }
    public long getMonsrsTime() { return time("monsrs"); } public void setMonsrsTime(long t) { times.put("monsrs", t); }
    public String getMonturnleftlamp() { return values.get("monturnleftlamp"); } public void setMonturnleftlamp(String v) { values.put("monturnleftlamp", v); }
    public long getMonturnleftlampTime() { return time("monturnleftlamp"); } public void setMonturnleftlampTime(long t) { times.put("monturnleftlamp", t); }
    public String getMonturnrightlamp() { return values.get("monturnrightlamp"); } public void setMonturnrightlamp(String v) { values.put("monturnrightlamp", v); }
    public long getMonturnrightlampTime() { return time("monturnrightlamp"); } public void setMonturnrightlampTime(long t) { times.put("monturnrightlamp", t); }
    public String getMonuseoilsum() { return values.get("monuseoilsum"); } public void setMonuseoilsum(String v) { values.put("monuseoilsum", v); }
    public long getMonuseoilsumTime() { return time("monuseoilsum"); } public void setMonuseoilsumTime(long t) { times.put("monuseoilsum", t); }
    /**
     * monvoltage and appmonvoltage are separate keys: setting one does not fill the other, and
     * each keeps its own time.
     */
    public String getMonvoltage() { return values.get("monvoltage"); } public void setMonvoltage(String v) { values.put("monvoltage", v); }
    public long getMonvoltageTime() { return time("monvoltage"); } public void setMonvoltageTime(long t) { times.put("monvoltage", t); }
    /**
     * After setMonwatertemp("90") and setMonwatertempTime(t), toString shows monwatertemp=90 but
     * not t, because it prints only the value map.
     */
    public String getMonwatertemp() { return values.get("monwatertemp"); } public void setMonwatertemp(String v) { values.put("monwatertemp", v); }
    public long getMonwatertempTime() { return time("monwatertemp"); } public void setMonwatertempTime(long t) { times.put("monwatertemp", t); }
    public String getMonwindscreenwiper() { return values.get("monwindscreenwiper"); } public void setMonwindscreenwiper(String v) { values.put("monwindscreenwiper", v); }
    public long getMonwindscreenwiperTime() { return time("monwindscreenwiper"); } public void setMonwindscreenwiperTime(long t) { times.put("monwindscreenwiper", t); }
    public String getMonoillife() { return values.get("monoillife"); } public void setMonoillife(String v) { values.put("monoillife", v); }
    public long getMonoillifeTime() { return time("monoillife"); } public void setMonoillifeTime(long t) { times.put("monoillife", t); }
    public String getMonintakemanifoldpressure() { return values.get("monintakemanifoldpressure"); } public void setMonintakemanifoldpressure(String v) { values.put("monintakemanifoldpressure", v); }
    public long getMonintakemanifoldpressureTime() { return time("monintakemanifoldpressure"); } public void setMonintakemanifoldpressureTime(long t) { times.put("monintakemanifoldpressure", t); }
    /**
     * The five window keys (topwindow, leftfrontwindow, leftbackwindow, rightfrontwindow,
     * rightbackwindow) carry no mon prefix, so a decoder that adds one to every name would leave
     * all five unset.
     */
    public String getTopwindow() { return values.get("topwindow"); } public void setTopwindow(String v) { values.put("topwindow", v); }
    public long getTopwindowTime() { return time("topwindow"); } public void setTopwindowTime(long t) { times.put("topwindow", t); }
    public String getLeftfrontwindow() { return values.get("leftfrontwindow"); } public void setLeftfrontwindow(String v) { values.put("leftfrontwindow", v); }
    public long getLeftfrontwindowTime() { return time("leftfrontwindow"); } public void setLeftfrontwindowTime(long t) { times.put("leftfrontwindow", t); }
    public String getLeftbackwindow() { return values.get("leftbackwindow"); } public void setLeftbackwindow(String v) { values.put("leftbackwindow", v); }
    public long getLeftbackwindowTime() { return time("leftbackwindow"); } public void setLeftbackwindowTime(long t) { times.put("leftbackwindow", t); }
    public String getRightfrontwindow() { return values.get("rightfrontwindow"); } public void setRightfrontwindow(String v) { values.put("rightfrontwindow", v); }
    public long getRightfrontwindowTime() { return time("rightfrontwindow"); } public void setRightfrontwindowTime(long t) { times.put("rightfrontwindow", t); }
    public String getRightbackwindow() { return values.get("rightbackwindow"); } public void setRightbackwindow(String v) { values.put("rightbackwindow", v); }
    public long getRightbackwindowTime() { return time("rightbackwindow"); } public void setRightbackwindowTime(long t) { times.put("rightbackwindow", t); }
    /**
     * The four lock keys (leftfrontdoorlock, leftbackdoorlock, rightfrontdoorlock,
     * rightbackdoorlock) are independent of each other, of the door keys and of moncarlock; each
     * needs its own setter call.
     */
    public String getLeftfrontdoorlock() { return values.get("leftfrontdoorlock"); } public void setLeftfrontdoorlock(String v) { values.put("leftfrontdoorlock", v); }
    public long getLeftfrontdoorlockTime() { return time("leftfrontdoorlock"); } public void setLeftfrontdoorlockTime(long t) { times.put("leftfrontdoorlock", t); }
    public String getLeftbackdoorlock() { return values.get("leftbackdoorlock"); } public void setLeftbackdoorlock(String v) { values.put("leftbackdoorlock", v); }
    public long getLeftbackdoorlockTime() { return time("leftbackdoorlock"); } public void setLeftbackdoorlockTime(long t) { times.put("leftbackdoorlock", t); }
    public String getRightfrontdoorlock() { return values.get("rightfrontdoorlock"); } public void setRightfrontdoorlock(String v) { values.put("rightfrontdoorlock", v); }
    public long getRightfrontdoorlockTime() { return time("rightfrontdoorlock"); } public void setRightfrontdoorlockTime(long t) { times.put("rightfrontdoorlock", t); }
    public String getRightbackdoorlock() { return values.get("rightbackdoorlock"); } public void setRightbackdoorlock(String v) { values.put("rightbackdoorlock", v); }
    public long getRightbackdoorlockTime() { return time("rightbackdoorlock"); } public void setRightbackdoorlockTime(long t) { times.put("rightbackdoorlock", t); }

    /**
     * Prints the value map in HashMap's own order, which need not match the accessor order, e.g.
     * {monwatertemp=90, moncarspeed=60}. Times, flags and codes are left out, and a stored null
     * prints as key=null.
     */
    @Override
    public String toString() {
        return values.toString();
    }
}
