/*
 * Shows the single advert passed in the intent and finishes on either click; with no advert extra
 * it finishes at once without setting a layout.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.utils.GoloIntentManager;

/**
 * Popup advert over the main screen (extra "advert" = AdvertEntity). Tapping the image opens its
 * page in the web view; the close mark only closes.
 */
public class AdvertActivity extends BaseActivity {

    AdvertEntity advertEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advertEntity = (AdvertEntity) getIntent().getSerializableExtra("advert");
        // Returning before initView keeps the later code, which reads advertEntity, from running
        // with null.
        if (advertEntity == null) {
            finishActivity();
            return;
        }
        initView(R.layout.advert_popup);
        ImageView advert = (ImageView) findViewById(R.id.advert);
        ImageLoader.getInstance().loadImg(advertEntity.image_url, advert, this);
        advert.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.advert:
                GoloIntentManager.startWebView(this, advertEntity.title, advertEntity.adv_url);
                // The web view starts first and this popup then finishes, so back from the page
                // does not return to the advert.
                finishActivity();
                break;
            case R.id.close:
                finishActivity();
                break;
            default:
                break;
        }
    }
}
