/*
 * Full-screen advert splash shown when the launching intent carries an AdvertEntity under
 * "advert"; without one it returns RESULT_OK at once. A one-second timer on the shared handler
 * counts down on the skip button and closes the screen when it reaches zero. Tapping skip, tapping
 * the advert or pressing back also closes it. Each of these exit paths sets RESULT_OK before
 * finishing, so the caller continues the same way; only the advert tap first opens the advert's
 * page in a web view.
 */
package com.velneria.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixWelcomeBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

import java.io.Serializable;

public class AdvertScreenActivity extends BaseActivity {

    SixWelcomeBinding binding;

    /**
     * Number of ticks the countdown has already handled; starts at 0 and stops at 3.
     */
    int count;
    AdvertEntity advertEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable object = getIntent().getSerializableExtra("advert");
        if (object == null) {
            setResult(RESULT_OK);
            finishActivity();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            advertEntity = (AdvertEntity) object;
            binding = DataBindingUtil.inflate(inflater, R.layout.six_welcome, null, false);
            initView(binding.getRoot());
            ImageLoader.getInstance().loadImg(advertEntity.image_url, binding.advert, this);
            binding.advert.setOnClickListener(this);
            binding.skip.setOnClickListener(this);
            TimerTaskUtils.startTimer(AdvertScreenActivity.class.getSimpleName(), 1000L,
                    new Runnable() {
                        @Override
                        public void run() {
                            // The label shows (3 - count) seconds: ticks show 3, 2 and 1, then on
                            // the fourth tick 0, when count has reached 3 and the screen closes.
                            binding.skip.setText(3 - count + "秒 跳过");
                            if (count == 3) {
                                TimerTaskUtils.stopTimer(AdvertScreenActivity.class
                                        .getSimpleName());
                                setResult(RESULT_OK);
                                finishActivity();
                            } else {
                                count++;
                            }
                        }
                    }, ApplicationConfig.handler);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle;
        // Back ends the advert the same way as skip instead of leaving the caller without a
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finishActivity();
            isHandle = true;
        } else {
            isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }

    @Override
    protected void onDestroy() {
        // Stops the same named timer the countdown started, covering exits that happen before it
        // reaches zero.
        TimerTaskUtils.stopTimer(AdvertScreenActivity.class.getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.skip:
                setResult(RESULT_OK);
                finishActivity();
                break;
            case R.id.advert:
                // Opens the advert's target URL with its title, then finishes like the skip path.
                GoloIntentManager.startWebView(this, advertEntity.title, advertEntity.adv_url);
                setResult(RESULT_OK);
                finishActivity();
                break;
            default:
                break;
        }
    }
}
