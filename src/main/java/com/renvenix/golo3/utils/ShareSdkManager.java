/*
 * Wraps ShareSDK sharing behind one lazily made instance: initSDK must run before any share, and
 * every share ends in shareToPlatform, which looks the platform up by name, attaches a listener
 * that toasts success or failure, and starts the share. The two WeChat Moments helpers either
 * build web-page params from their arguments or, through shareToPlatformForGoloSix, render a view
 * to a PNG in the cache folder and pass its file URI as the image. A platform that can't be found,
 * or a view that can't be rendered, toasts the failure message and shares nothing.
 */
package com.renvenix.golo3.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares through ShareSDK; the outcome of each share is shown as a toast.
 */
public class ShareSdkManager {
    private static ShareSdkManager instance;

    /**
     * Synchronized so that two threads calling at the same moment can't each create an instance.
     */
    public static synchronized ShareSdkManager getInstance() {
        if (instance == null) {
            instance = new ShareSdkManager();
        }
        return instance;
    }

    public void initSDK(Context context) {
        ShareSDK.initSDK(context);
    }

    public void shareToPlatform(final Context context, String platformName, Platform.ShareParams params) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // An unknown platform name gives null here, and the user sees the same failure toast as
        // for a share error.
        if (platform == null) {
            Utils.showToast(context, R.string.share_failed_golo);
            return;
        }
        // The listener is set before share so that the outcome of this call reaches the toasts of
        // the given context.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Utils.showToast(context, R.string.share_send_suc);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Utils.showToast(context, R.string.share_failed_golo);
            }

            // A cancelled share shows no toast.
            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        platform.share(params);
    }

    /**
     * Shares a picture of the view (saved as a PNG in the cache folder) with the params' texts.
     */
    public void shareToPlatformForGoloSix(View view, Context context, String platformName, Platform.ShareParams params) {
        File file = saveView(view, context);
        if (file == null) {
            Utils.showToast(context, R.string.share_failed_golo);
            return;
        }
        // The picture goes in the image URL field as a file URI string; any texts already set in
        // params are kept.
        params.setImageUrl(Uri.fromFile(file).toString());
        shareToPlatform(context, platformName, params);
    }

    /**
     * A web page to WeChat Moments.
     */
    public void shareToWxfriends(Context context, String content, String logoUrl, String url, String title) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(content);
        params.setImageUrl(logoUrl);
        params.setUrl(url);
        params.setShareType(Platform.SHARE_WEBPAGE);
        shareToPlatform(context, WechatMoments.NAME, params);
    }

    /**
     * A picture of the view to WeChat Moments.
     */
    public void shareToPlatformForWeCharFriend(View view, Context context) {
        shareToPlatformForGoloSix(view, context, WechatMoments.NAME, new Platform.ShareParams());
    }

    private File saveView(View view, Context context) {
        // A view that has not been laid out has a width or height of 0 and can't give a bitmap, so
        // it counts as a failure.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Every call writes the same file name, so each share overwrites the previous picture.
        File file = new File(context.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            // The bitmap is recycled on both success and failure; only the file on disk is used
            // after this.
            bitmap.recycle();
        }
    }
}
