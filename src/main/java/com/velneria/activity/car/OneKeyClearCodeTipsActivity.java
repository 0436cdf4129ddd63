package com.velneria.activity.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;

/** Explains one-key fault code clearing: what it does and what the car must be doing. */
public class OneKeyClearCodeTipsActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.car_inspection_process_title2, R.layout.six_tips_layout);
        ((TextView) findViewById(R.id.tips_text)).setText(R.string.one_key_clear_code_tips);
    }
}
