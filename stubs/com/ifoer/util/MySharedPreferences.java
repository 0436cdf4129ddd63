// Stand-in for the vendor diagnosis engine's MySharedPreferences: reads its preferences file.
package com.ifoer.util;

import android.content.Context;

public class MySharedPreferences {
    public static final String NAME = "MySharedPreferences";

    /** The stored string, or "" when there is none. */
    public static String getStringValue(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
