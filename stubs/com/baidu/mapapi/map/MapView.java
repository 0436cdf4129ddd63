// Stand-in for the Baidu map SDK's MapView (not served): a plain view, no tiles. It fills with one
// colour, draws polylines and markers (icon, or a dot), tells the BaiduMap once it is laid out, and
// turns a tap into a marker click or a map click.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapView(Context context, BaiduMap map) {
        super(context);
        this.map = map;
        map.view = this;
    }

    /** The stand-in draws no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fires the load callback after layout, not after tiles load as in the Baidu SDK.
        post(map::onLoaded);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xffe8e4d8);
        Projection p = map.getProjection();
        for (Overlay o : map.overlays) {
            if (!o.visible) continue;
            if (o instanceof Polyline) {
                Polyline l = (Polyline) o;
                paint.setColor(l.color);
                paint.setStrokeWidth(l.width);
                Point a = null;
                for (LatLng ll : l.points) {
                    Point b = p.toScreenLocation(ll);
                    if (a != null) canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                    a = b;
                }
            } else if (o instanceof Marker && ((Marker) o).position != null) {
                Marker m = (Marker) o;
                Point pt = p.toScreenLocation(m.position);
                Bitmap icon = m.icon != null ? m.icon.getBitmap(getContext()) : null;
                if (icon != null) {
                    // Marker rotation is not drawn, though the Baidu SDK turns the icon by it.
                    canvas.drawBitmap(icon, pt.x - m.anchorX * icon.getWidth(), pt.y - m.anchorY * icon.getHeight(), null);
                } else {
                    paint.setColor(0xffe53935);
                    canvas.drawCircle(pt.x, pt.y, 12, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            Projection p = map.getProjection();
            for (Overlay o : map.overlays) {
                if (o instanceof Marker && o.visible && ((Marker) o).position != null && map.markerClickListener != null) {
                    Point pt = p.toScreenLocation(((Marker) o).position);
                    if (Math.hypot(pt.x - e.getX(), pt.y - e.getY()) < 48) {
                        map.markerClickListener.onMarkerClick((Marker) o);
                        return true;
                    }
                }
            }
            if (map.mapClickListener != null) {
                map.mapClickListener.onMapClick(p.fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
            }
        }
        // Every touch is consumed but only a lift acts, so no drag or pinch works, unlike the
        // Baidu SDK.
        return true;
    }
}
