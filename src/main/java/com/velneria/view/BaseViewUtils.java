/*
 * Adds a list of BaseView rows to a vertical LinearLayout, with one-pixel six_diver dividers and
 * optional colored gaps, and wires up each row's click. addItems builds every row itself, and
 * adding a view that already has a parent fails on Android, so the rows must not be attached
 * elsewhere. getBaseView finds a row by the id set through BaseView.id().
 */
package com.velneria.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.Utils;

import java.util.List;

public class BaseViewUtils {

    /**
     * Receives the row's index in the list passed to addItems, which is read back from the view
     * tag.
     */
    public interface onItemClick {
        void click(int position, View view);
    }

    public static void addItems(BaseActivity baseActivity, List<BaseView> datas, LinearLayout viewGroup, final onItemClick onItemClick) {
        if (baseActivity == null || datas == null || datas.isEmpty())
            return;

        // Dividers between rows without a gap are inset by dp_16 on the left, and all other
        // dividers span the full width.
        int diverPadding = (int) baseActivity.getResources().getDimension(R.dimen.dp_16);
        final int size = datas.size();
        for (int i = 0; i < size; i++) {
            final BaseView baseView = datas.get(i);

            View diver = new View(baseActivity);
            diver.setBackgroundResource(R.color.six_diver);
            final LinearLayout.LayoutParams diverLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

            // Example with two rows where the second has intervalHeight 10: row 0 adds a divider
            // and then itself, and row 1 adds a divider, a 10px gap, a divider, itself and a
            // closing divider. A gap on row 0, if any, goes above its top divider.
            if (i > 0) {
                if (baseView.baseViewResources.intervalHeight != 0) {
                    viewGroup.addView(diver, diverLayoutParams);
                    addIntervalView(baseView, baseActivity, viewGroup);
                    addDiver(baseActivity, viewGroup);
                } else {
                    diverLayoutParams.leftMargin = diverPadding;
                    viewGroup.addView(diver, diverLayoutParams);

                }
            } else {
                addIntervalView(baseView, baseActivity, viewGroup);
                viewGroup.addView(diver, diverLayoutParams);
            }

            final LinearLayout.LayoutParams baseViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            final View singleView = baseView.build();
            viewGroup.addView(singleView, baseViewLayout);
            singleView.setTag(i);
            singleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while Utils.isTooWorryClick() returns true. A row's own
                    // runnable takes precedence, and onItemClick runs only for rows without one.
                    if (!Utils.isTooWorryClick()) {
                        if (baseView.baseViewResources.runnable != null)
                            baseView.baseViewResources.runnable.run();
                        else if (onItemClick != null)
                            onItemClick.click(Integer.parseInt(v.getTag().toString()), v);
                    }
                }
            });

            if (i == size - 1) {
                addDiver(baseActivity, viewGroup);
            }
        }
    }

    /**
     * A zero intervalHeight adds nothing. intervalColor is used as a background resource id, so it
     * must be a valid resource whenever a height is set.
     */
    private static void addIntervalView(BaseView baseView, BaseActivity baseActivity, ViewGroup viewGroup) {
        if (baseView.baseViewResources.intervalHeight != 0) {
            final View intervalView = new View(baseActivity);
            intervalView.setBackgroundResource(baseView.baseViewResources.intervalColor);
            final LinearLayout.LayoutParams intervalViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    baseView.baseViewResources.intervalHeight);
            viewGroup.addView(intervalView, intervalViewLayout);
        }
    }

    private static void addDiver(BaseActivity baseActivity, ViewGroup viewGroup) {
        View diver = new View(baseActivity);
        diver.setBackgroundResource(R.color.six_diver);
        final LinearLayout.LayoutParams diverLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        viewGroup.addView(diver, diverLayoutParams);
    }

    /**
     * A linear search by root view id in which the first match wins. An empty list and no match
     * both return null.
     */
    public static BaseView getBaseView(List<BaseView> datas, int id) {
        if (datas == null || datas.isEmpty())
            return null;
        for (BaseView baseView : datas) {
            if (baseView.getRoot().getId() == id)
                return baseView;
        }
        return null;
    }

}
