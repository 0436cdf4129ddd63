package com.velneria.utils;

import android.content.Context;
import android.widget.ImageView;

import com.android.bht.R;
import com.renvenix.golo3.six.utils.ImageLoader;

/** Loads a banner page's image URL with the app's image loader, cropped to fill the page. */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.getInstance().loadImgForCenterCrop(String.valueOf(path), imageView,
                R.drawable.img_car_share_default, R.drawable.img_car_share_default, context);
    }
}
