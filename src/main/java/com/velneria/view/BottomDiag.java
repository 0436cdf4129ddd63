/*
 * Shows a dialog at the bottom of the screen that lists one single-line text row per string
 * resource id, each followed by a one-pixel divider. Builder collects the ids, the listener and
 * the context, and the dialog builds its rows in onCreate, so the list is fixed when the dialog is
 * first shown. Tapping a row dismisses the dialog first and then reports the row's index to the
 * listener.
 */
package com.velneria.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bht.R;

/**
 * 底部 弹出框
 */
public class BottomDiag extends Dialog {

    private Builder builder;

    private BottomDiag(Builder builder) {
        // MyDialog2 supplies the window style, and onCreate forces the window gravity to BOTTOM.
        super(builder.context, R.style.MyDialog2);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Resources mResources = builder.context.getResources();
        LinearLayout linearLayout = new LinearLayout(builder.context);
        linearLayout.setBackgroundColor(mResources.getColor(R.color.six_diver));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int padding = (int) mResources.getDimension(R.dimen.dp_16);
        // build() does not require content(), so contentIds must be set before the dialog is
        // shown.
        if (builder.contentIds.length > 0) {
            for (int i = 0; i < builder.contentIds.length; i++) {
                TextView textView = new TextView(getContext());
                textView.setBackground(mResources.getDrawable(R.drawable.six_single_item_selector));
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(mResources.getColor(R.color.six_black));
                // The view id is the position in contentIds, which is what the listener receives
                // as id; it is not a resource id.
                textView.setId(i);
                // The text size is a fixed 18sp, while the padding on all sides comes from the
                // dp_16 dimension.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setText(mResources.getText(builder.contentIds[i]));
                textView.setPadding(padding, padding, padding, padding);
                textView.setLines(1);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional, and without one a tap only dismisses the
                        // dialog.
                        dismiss();
                        if (builder.onButtomItemCliclListener != null)
                            builder.onButtomItemCliclListener.onBottomItemClick(BottomDiag.this, v.getId());
                    }
                });
                linearLayout.addView(textView);

                // Every row, including the last, is followed by this one-pixel line.
                View line = new View(getContext());
                line.setPadding(0, 1, 0, 1);
                line.setBackgroundColor(mResources.getColor(R.color.six_diver));
                linearLayout.addView(line, lineLayoutParams);
            }
        }
        setContentView(linearLayout);
    }

    public interface OnButtomItemCliclListener {
        void onBottomItemClick(Dialog dilog, int id);
    }

    public static class Builder {
        private int[] contentIds;
        private OnButtomItemCliclListener onButtomItemCliclListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(int[] contentIds) {
            // Null or empty arrays are rejected up front, so a dialog built after content() always
            // has at least one row.
            if (contentIds == null || contentIds.length <= 0)
                throw new IllegalArgumentException("contentIds is null or length equals 0");
            this.contentIds = contentIds;
            return this;
        }

        public Builder OnButtomItemCliclListener(OnButtomItemCliclListener onButtomItemCliclListener) {
            this.onButtomItemCliclListener = onButtomItemCliclListener;
            return this;
        }

        public BottomDiag build() {
            return new BottomDiag(this);
        }

    }
}
