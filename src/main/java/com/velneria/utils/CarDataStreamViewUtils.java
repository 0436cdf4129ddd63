package com.velneria.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Helpers of the head-up display (CarHudActivity), whose picture is read as a reflection in the
 * windscreen.
 */
public class CarDataStreamViewUtils {
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /**
     * Shows a heading in degrees (0 = north, clockwise) as one of the eight compass points, e.g.
     * "100" gives "E"; a missing or non-numeric heading shows "---".
     */
    public static void showCarDirection(TextView textView, String direction) {
        try {
            double degree = Double.parseDouble(direction);
            int index = (int) Math.round(((degree % 360) + 360) % 360 / 45) % 8;
            textView.setText(DIRECTIONS[index]);
        } catch (Exception e) {
            textView.setText("---");
        }
    }

    /**
     * Draws textView, turned by its own rotation and mirrored left to right, into imageView and
     * hides the text itself (its space stays), so the windscreen shows the reading the right way
     * round. Call again after the text changes.
     */
    public static void loadBitmapRotation(ImageView imageView, TextView textView) {
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = textView.getMeasuredWidth();
        int h = textView.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        textView.layout(textView.getLeft(), textView.getTop(), textView.getLeft() + w, textView.getTop() + h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(-1, 1, w / 2f, h / 2f);
        canvas.rotate(textView.getRotation(), w / 2f, h / 2f);
        textView.draw(canvas);
        imageView.setImageBitmap(bitmap);
        textView.setVisibility(View.INVISIBLE);
    }
}
