package com.velneria.service;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.renvenix.golo3.tools.StringUtils;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Reads message texts aloud with the platform's text-to-speech engine. Texts wait in a queue while
 * the engine starts or a call is going on; playText plays what is waiting.
 */
public class MsgTTSController implements TextToSpeech.OnInitListener {
    private static MsgTTSController instance;

    private final Context context;
    private final LinkedList<String> texts = new LinkedList<String>();
    private TextToSpeech tts;
    private boolean ready;

    private MsgTTSController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MsgTTSController getInstance(Context context) {
        if (instance == null) {
            instance = new MsgTTSController(context);
        }
        return instance;
    }

    /** Starts the engine (once). */
    public synchronized void init() {
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        synchronized (this) {
            ready = status == TextToSpeech.SUCCESS && tts != null;
            if (ready) {
                tts.setLanguage(Locale.CHINESE);
            }
        }
        playText();
    }

    /** Queues a text and plays it unless a call is going on. */
    public void addLastPlayText(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        synchronized (this) {
            texts.add(text);
        }
        init();
        playText();
    }

    public synchronized void playText() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (!ready || (audio != null && audio.getMode() != AudioManager.MODE_NORMAL)) {
            return;
        }
        while (!texts.isEmpty()) {
            tts.speak(texts.removeFirst(), TextToSpeech.QUEUE_ADD, null);
        }
    }

    public synchronized void destroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ready = false;
        texts.clear();
    }
}
