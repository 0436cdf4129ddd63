/*
 * Draws the 26 letters in equal rows that fill the view's height, and turns every touch into a row
 * index. dispatchTouchEvent keeps choose, the touched row, and onDraw paints that row bold in the
 * highlight color. The listener and the optional TextView are told only when the finger enters a
 * new row. Lifting or cancelling clears the highlight, the background tint and the TextView.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z index bar. Touching or sliding over a letter reports it to the listener and shows it
 * in the given TextView until the finger lifts.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means that no letter is touched.
     */
    private int choose = -1;
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        // The text fits both the row and the width, at 80% of the smaller one: a 520px-high view
        // has 20px rows and, if it is at least 20px wide, 16px text.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.rgb(0x2e, 0x9e, 0x5b) : Color.DKGRAY);
            paint.setFakeBoldText(i == choose);
            // Each baseline sits 80% of a row below the row's top, and x is the centre because the
            // paint aligns text to the CENTER.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Row from y: y 130 in a 520px view gives 130/520*26 = 6.5, truncated to 6, which is "G";
        // indexes outside 0..25 are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (textDialog != null) textDialog.setVisibility(View.INVISIBLE);
        } else {
            setBackgroundColor(0x22000000);
            // Touching the same row again reports nothing, so sliding within one letter fires
            // once.
            if (index != choose && index >= 0 && index < LETTERS.length) {
                choose = index;
                if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
                if (textDialog != null) {
                    textDialog.setText(LETTERS[index]);
                    textDialog.setVisibility(View.VISIBLE);
                }
            }
        }
        invalidate();
        // Returns true for every event, including the down, so the view keeps the whole gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
