/*
 * Holds a user's chat and notification settings as plain strings, filled and read only through
 * setters and getters, plus a list of do-not-disturb periods. Only getNotDisturbTimeString
 * computes anything: it turns the enabled periods into one comma-separated string of millisecond
 * values. setNotDisturbTimes must therefore be called before it for a non-null result.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommonInfo {

    private String isAccept; // 是否打开消息通知
    private String sound; // 是否打开消息提示声
    private String earpiece; // 开启扬声器
    private String isShock;// 是否打开消息震动
    private String gsound;// 通知静音时段
    private String code;
    private String msg;
    private String disturb_time; // 开启免扰的选中时间段
    private String fontsize;  // 聊天字体大小
    private String background;// 聊天背景
    private String help;
    private String goodFriend;
    private String carGroup;
    private String goloHelp;
    private String goloShop;
    private String currency; // 元宝名称
    private String sharePoint;  // 分享的积分
    public String getSharePoint() {
		return sharePoint;
	}

	public void setSharePoint(String sharePoint) {
		this.sharePoint = sharePoint;
	}

	public String getHelp() {
		return help;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	private String auto_recharge; // 元宝自动充值
    /**
     * Source list for getNotDisturbTimeString; each entry supplies an on flag and from and to
     * times as "HH:mm" text. It may be null, which that method treats like an empty list.
     */
    private ArrayList<NotDisturbTime> notDisturbTimes;

    public String getGoodFriend()
	{
		return goodFriend;
	}
    public String getCarGroup()
	{
		return carGroup;
	}
    public String getGoloHelp()
	{
		return goloHelp;
	}
    public String getGoloShop()
	{
		return goloShop;
	}
    
    public void setGoodFriend(String goodFriend)
	{
		this.goodFriend = goodFriend;
	}
    
    public void setCarGroup(String carGroup)
	{
		this.carGroup = carGroup;
	}
    
    public void setGoloHelp(String goloHelp)
	{
		this.goloHelp = goloHelp;
	}
    
    public void setGoloShop(String goloShop)
	{
		this.goloShop = goloShop;
	}


	/**
     * @return the currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @param currency the currency to set
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @return the disturb_time
     */
    public String getDisturb_time() {
        return disturb_time;
    }

    /**
     * @param disturb_time the disturb_time to set
     */
    public void setDisturb_time(String disturb_time) {
        this.disturb_time = disturb_time;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getSound() {
        return sound;
    }

    public void setIsAccept(String isAccept) {
        this.isAccept = isAccept;
    }

    public String getIsAccept() {
        return isAccept;
    }

    public void setEarpiece(String earpiece) {
        this.earpiece = earpiece;
    }

    public String getEarpiece() {
        return earpiece;
    }

    public void setGsound(String gsound) {
        this.gsound = gsound;
    }

    public String getGsound() {
        return gsound;
    }

    public void setIsShock(String isShock) {
        this.isShock = isShock;
    }

    public String getIsShock() {
        return isShock;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFontsize() {
        return fontsize;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public ArrayList<NotDisturbTime> getNotDisturbTimes() {
        return notDisturbTimes;
    }

    public void setNotDisturbTimes(ArrayList<NotDisturbTime> notDisturbTimes) {
        this.notDisturbTimes = notDisturbTimes;
    }

    /**
     * 返回适合接口传递的消息免扰时段格式字符串
     */
    public String getNotDisturbTimeString() {
        String result = null;
        // Returns null when the list is null or empty, or when no period is both enabled and
        // parseable.
        if (notDisturbTimes != null && notDisturbTimes.size() != 0) {
            String timeString = "";
            // A pattern with only hours and minutes parses to a Date on 1 January 1970 in the
            // default time zone, so each value is the offset of that clock time from the epoch and
            // shifts with the zone; in UTC, "08:30" gives 30600000.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            long fromTime;
            long toTime;
            for (int i = 0; i < notDisturbTimes.size(); i++) {
                // Only an isOn value of exactly "NO" skips a period; any other text counts as
                // enabled.
                if (!notDisturbTimes.get(i).getIsOn().equals("NO")) {
                    try {
                        // Both ends are parsed before anything is appended, so a bad from or to
                        // time drops the whole pair rather than leaving a lone value.
                        fromTime = sdf.parse(notDisturbTimes.get(i).getFromTime()).getTime();
                        toTime = sdf.parse(notDisturbTimes.get(i).getToTime()).getTime();
                        timeString += fromTime + "," + toTime + ",";
                    } catch (ParseException e) {
                        // A period that fails to parse is only logged and skipped; the other
                        // periods are still included.
                        e.printStackTrace();
                    }
                }
            }
            // Each pair adds a trailing comma, which is cut here; two enabled periods in UTC,
            // 08:00-10:00 and 22:00-23:00, give "28800000,36000000,79200000,82800000".
            result = timeString.length() > 0 ? timeString.substring(0, timeString.length() - 1) : null;
        }
        return result;
    }

    public void setAutoRecharge(String auto_recharge) {
        this.auto_recharge = auto_recharge;
    }

    public String getAutoRecharge() {
        return auto_recharge;
    }

}
