package com.velneria.activity.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * 离线地图: lists the maps that can be downloaded for use offline. The map in this build draws
 * plain shapes and has no map data to download, so the screen says there is none.
 */
public class OfflineMapActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.wd_offline_none);
        initView(R.drawable.six_back, R.string.offline_map, text);
    }
}
