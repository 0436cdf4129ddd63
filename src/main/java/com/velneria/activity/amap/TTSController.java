/*
 * A process-wide singleton that owns one TextToSpeech engine and passes navigator positions on to
 * at most one registered callback. Callers must call init and then wait for onInit to set ready.
 * Any playText before that point, or after destroy, is dropped silently. destroy releases the
 * engine and clears the callback but keeps the instance, so a later init builds a fresh engine.
 */
package com.velneria.activity.amap;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.android.bht.R;

import java.util.Locale;

/**
 * Voice of the speed-camera navigation: listens to the navigator, passes each position on to the
 * LocationInterface and speaks texts with the platform's text-to-speech engine (silent where there
 * is none). Announces that the navigation has started once the engine is ready.
 */
public class TTSController implements AMapNaviListener, TextToSpeech.OnInitListener {
    private static TTSController instance;
    private final Context context;
    private TextToSpeech tts;
    private boolean ready;
    private LocationInterface locationInterface;

    public interface LocationInterface {
        void onLocationChange(AMapNaviLocation location);
    }

    private TTSController(Context context) {
        // Only the application context is stored, so this long-lived singleton holds no reference
        // to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    public void init() {
        // The guard means repeated init calls reuse the one engine until destroy sets it back to
        // null.
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        // The null check covers destroy running before the asynchronous init callback arrives; in
        // that case ready stays false.
        ready = status == TextToSpeech.SUCCESS && tts != null;
        if (ready) {
            tts.setLanguage(Locale.CHINESE);
            playText(context.getString(R.string.wd_navi_dog_started));
        }
    }

    public void playText(String text) {
        if (ready) {
            // QUEUE_ADD appends, so the start announcement and later texts play in turn instead of
            // cutting each other off.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }

    public void setLocationInterface(LocationInterface locationInterface) {
        this.locationInterface = locationInterface;
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        if (locationInterface != null) {
            locationInterface.onLocationChange(location);
        }
    }

    public void destroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ready = false;
        locationInterface = null;
    }
}
