package com.velneria.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener that accepts only the given characters (plates, VINs, WiFi name and password).
 */
public class InputKey extends NumberKeyListener {
    /** Digits and Latin letters. */
    public static final String validChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final char[] accepted;

    public InputKey(String chars) {
        accepted = chars.toCharArray();
    }

    @Override
    protected char[] getAcceptedChars() {
        return accepted;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
