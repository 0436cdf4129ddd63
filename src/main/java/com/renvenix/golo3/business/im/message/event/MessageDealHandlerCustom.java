package com.renvenix.golo3.business.im.message.event;

/**
 * A message screen's handler: notifyMessageAdd may be called from any thread and delivers
 * (what, obj) to handleMessage on the main thread.
 */
public class MessageDealHandlerCustom extends GoloHandler {
    /** Messages were added or read; reload. */
    public static final int MESSAGE_CHANGED = 2;

    public void notifyMessageAdd(Object obj, int what) {
        obtainMessage(what, obj).sendToTarget();
    }
}
