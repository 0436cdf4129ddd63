// Stand-in for the Amap SDK's MapView (not served): a plain view, no tiles or traffic layer. It
// fills with one colour and draws the AMap's markers (icon, or a dot) around the camera target.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing, though the Amap SDK's MapView needs them to create and
     * free its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xffe8e4d8);
        CameraPosition c = map.camera;
        // 256·2^zoom/360 pixels per degree, flat; tilt and bearing, which the Amap SDK applies,
        // are ignored.
        double k = 256 * Math.pow(2, c.zoom) / 360;
        for (Marker m : map.markers) {
            LatLng p = m.getPosition();
            if (p == null) continue;
            LatLng t = c.target != null ? c.target : p;
            float x = (float) (getWidth() / 2.0 + (p.longitude - t.longitude) * k);
            float y = (float) (getHeight() / 2.0 - (p.latitude - t.latitude) * k);
            Bitmap icon = m.getOptions().getIcon() != null ? m.getOptions().getIcon().getBitmap() : null;
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
            } else {
                paint.setColor(0xffe53935);
                canvas.drawCircle(x, y, 12, paint);
            }
        }
    }
}
