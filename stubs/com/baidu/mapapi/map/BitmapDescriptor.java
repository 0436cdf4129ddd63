// Stand-in for the Baidu map SDK's BitmapDescriptor (not served): a marker icon, made from a
// drawable resource the first time the map draws it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    Bitmap getBitmap(Context context) {
        if (bitmap == null && resId != 0) {
            Drawable d = context.getResources().getDrawable(resId, context.getTheme());
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /** Drops the icon; markers that still use it are drawn as dots. */
    public void recycle() {
        resId = 0;
        bitmap = null;
    }
}
