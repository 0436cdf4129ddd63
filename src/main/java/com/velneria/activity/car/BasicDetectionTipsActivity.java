package com.velneria.activity.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;

/** Explains the basic check: what the connector checks and what the car must be doing. */
public class BasicDetectionTipsActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.basic_detection, R.layout.six_tips_layout);
        ((TextView) findViewById(R.id.tips_text)).setText(R.string.basic_detection_tips);
    }
}
