package com.renvenix.golo3.business.push;

import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.Singlton;

import java.util.HashMap;
import java.util.Map;

import message.business.UnReadMsg;

/**
 * Unread counts of pushed notices, by key. Event UNREAD_CHANGED follows every change.
 */
public class BasePushMsg extends PropertyObservable {
    public static final int UNREAD_CHANGED = 1;

    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    protected void putMsgCount(String key) {
        synchronized (counts) {
            Integer count = counts.get(key);
            counts.put(key, count == null ? 1 : count + 1);
        }
        fireEvent(UNREAD_CHANGED);
    }

    protected void clearMsgCount(String key) {
        synchronized (counts) {
            if (key == null) {
                counts.clear();
            } else {
                counts.remove(key);
            }
        }
        fireEvent(UNREAD_CHANGED);
    }

    /** Resets every pushed unread count (at login and logout). */
    public static void initAllUnReadMsg() {
        Singlton.getInstance(ConsultPushFromRoleMsg.class).clearMsgCount(null);
        Singlton.getInstance(ProblemReportPushMsg.class).clearMsgCount(null);
        Singlton.getInstance(UnReadMsg.class).clear();
    }
}
