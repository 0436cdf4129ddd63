/*
 * Adds a clear button to a text field. The constructor picks the icon (the right compound drawable
 * from the layout, or else a platform close icon), sizes it and hooks text changes.
 * updateClearIcon puts the icon in the right slot only while the field is focused and not empty,
 * and it runs again on every text and focus change. A touch released over the right drawable's
 * area empties the field, and the text watcher then hides the icon.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that shows a clear icon at its right end while it has focus and text; tapping the icon
 * empties it.
 */
public class ClearEditText extends EditText {
    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable, so one set in XML becomes the clear icon.
        Drawable right = getCompoundDrawables()[2];
        clearDrawable = right != null ? right
                : ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // A square 1.2 times the text size, e.g. 24px for 20px text; setCompoundDrawables needs
        // the bounds to be set.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // The left, top and bottom drawables are kept; only the right one is toggled.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the horizontal band between the start of the right drawable and the
        // right padding; the vertical position isn't checked.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
            // The event is consumed here and never reaches super.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
