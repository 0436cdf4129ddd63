package com.renvenix.golo3.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed lower-case letters as capitals (plates, VINs); the text itself is unchanged.
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
