package com.renvenix.golo3.business.im.message.event;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the message screens; it runs on the main thread.
 */
public class GoloHandler extends Handler {

    public GoloHandler() {
        super(Looper.getMainLooper());
    }
}
