/*
 * Draws a numeric wheel from a NumericWheelAdapter and tracks two values: currentItem, the adapter
 * index in the middle, and offset, how far the items are dragged in pixels. onMeasure sizes the
 * wheel from TEXT_SIZE and the widest item, and onDraw paints the rows around currentItem shifted
 * by offset. onTouchEvent turns drag distance into whole-item steps of currentItem plus a leftover
 * offset, and resets offset on release. Nothing is drawn or touchable until setAdapter is called,
 * and setCyclic decides whether indexes wrap at both ends.
 */
package com.renvenix.golo3.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical wheel showing five items of a NumericWheelAdapter with the selected one in the middle.
 * Dragging moves the items and the nearest one snaps to the middle when the finger lifts; tapping
 * an item above or below selects it. Cyclic wheels wrap around the ends.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /** Text size in pixels; may be changed before the wheel is laid out. */
    public int TEXT_SIZE;
    private NumericWheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private boolean showLine;
    private int currentItem;
    /**
     * Pixels by which the items are shifted down from rest; the touch handling keeps it within
     * half an item of zero.
     */
    private float offset;
    private float lastY;
    /**
     * The y of the down event, compared on release to tell a tap from a drag.
     */
    private float downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18sp converted to pixels, e.g. 36px at a scaledDensity of 2.
        TEXT_SIZE = (int) (18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) return;
        // A cyclic wheel wraps, so index -1 with 24 items gives ((-1 % 24) + 24) % 24 = 23; a
        // non-cyclic wheel clamps to 0..count-1.
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        offset = 0;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        // Five rows fill the height; before layout, a row is twice the text size.
        return getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(TEXT_SIZE);
        // A string of '0's as long as the longest item, e.g. "00" for two-digit items, measured as
        // the widest text.
        String widest = adapter == null ? "00" : new String(new char[adapter.getMaximumLength()]).replace('\0', '0');
        // The width holds that text, twice the label's width and one text size of margin, plus
        // padding; the height asks for five rows of twice the text size.
        int width = (int) (paint.measureText(widest) + (label == null ? 0 : 2 * paint.measureText(label)))
                + TEXT_SIZE + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(TEXT_SIZE * 2 * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) return;
        paint.setTextSize(TEXT_SIZE);
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Half of ascent plus descent; subtracting it from y centres the text vertically on its
        // row.
        float baseline = (paint.descent() + paint.ascent()) / 2;
        // One extra row is drawn above and below the five visible ones (i from -3 to 3), so rows
        // that slide in during a drag are already painted.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) index = ((index % count) + count) % count;
            else if (index < 0 || index >= count) continue;
            float y = centerY + i * itemHeight + offset;
            // The middle row stays dark only while it is dragged less than half an item.
            boolean selected = i == 0 && Math.abs(offset) < itemHeight / 2f;
            paint.setColor(selected ? Color.rgb(0x22, 0x22, 0x22) : Color.rgb(0xaa, 0xaa, 0xaa));
            canvas.drawText(adapter.getItem(index), centerX, y - baseline, paint);
        }
        paint.setColor(Color.rgb(0x2e, 0x9e, 0x5b));
        if (label != null) {
            float textWidth = paint.measureText(adapter.getItem(currentItem));
            paint.setTextAlign(Paint.Align.LEFT);
            // The label is drawn left-aligned just right of the centred current item, with a gap
            // of a quarter of the text size.
            canvas.drawText(label, centerX + textWidth / 2 + TEXT_SIZE / 4f, centerY - baseline, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        if (showLine) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) return false;
        int itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                // Keeps parents such as a scroll view from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Moving down by more than half an item shows the previous one in the middle.
                while (offset > itemHeight / 2f && (cyclic || currentItem > 0)) {
                    currentItem = (currentItem - 1 + count) % count;
                    offset -= itemHeight;
                }
                // Moving up by more than half an item brings in the next one. With itemHeight 60,
                // an offset of -100 becomes -40 and then 20, which is two steps.
                while (offset < -itemHeight / 2f && (cyclic || currentItem < count - 1)) {
                    currentItem = (currentItem + 1) % count;
                    offset += itemHeight;
                }
                // At the ends of a non-cyclic wheel the loops can't step, so offset is clamped to
                // half an item of overscroll.
                if (!cyclic) offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A move under a quarter item is a tap, which selects by the distance from the
                // centre: height 300, itemHeight 60 and a release at y 200 give round(50/60) = 1,
                // the next item. A drag only snaps, through the offset reset.
                if (Math.abs(event.getY() - downY) < itemHeight / 4f) {
                    setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                }
                offset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
