/*
 * Each row is built in code as a single TextView carrying the app's label and a left
 * compound-drawable icon, with no layout inflation. Label and icon are loaded from the
 * PackageManager on every bind.
 */
package com.velneria.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * Rows of installed apps (icon and name) for MapUri's map chooser.
 */
public class BrowseApplicationInfoAdapter extends BaseAdapter {
    private final Context context;
    private final List<PackageInfo> list;
    private final PackageManager pm;

    public BrowseApplicationInfoAdapter(Context context, List<PackageInfo> list) {
        this.context = context;
        this.list = list;
        pm = context.getPackageManager();
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem indexes the list directly, so it must only be
        // called for positions below getCount.
        return list == null ? 0 : list.size();
    }

    @Override
    public PackageInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are always TextViews created below, so the cast holds. Styling is set
        // once, on creation; text and icon are set on every bind.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMinHeight(WindowUtils.dip2px(48));
            textView.setPadding(WindowUtils.dip2px(16), 0, WindowUtils.dip2px(16), 0);
            textView.setCompoundDrawablePadding(WindowUtils.dip2px(12));
            textView.setTextColor(context.getResources().getColor(R.color.six_black));
        }
        PackageInfo info = getItem(position);
        textView.setText(info.applicationInfo.loadLabel(pm));
        Drawable icon = info.applicationInfo.loadIcon(pm);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here.
        // Every icon is forced to 32dp square whatever its intrinsic size.
        int size = WindowUtils.dip2px(32);
        icon.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(icon, null, null, null);
        return textView;
    }
}
