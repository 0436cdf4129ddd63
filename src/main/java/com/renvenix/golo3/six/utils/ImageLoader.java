/*
 * Singleton wrapper over Glide. Each load method turns a null URL into "", asks getManager for a
 * RequestManager tied to the given context, and skips the load when that returns null for a
 * finishing or destroyed Activity. The methods differ only in scaling (centerCrop or fitCenter),
 * forced pixel size, placeholder and error drawables, disk cache strategy, rounded corners, or GIF
 * decoding.
 */
package com.renvenix.golo3.six.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <pre>
 * 图片加载
 * 1.所有方法中，如果传入的url是空，则设置为空字符串
 * 2.加载GIF方法
 * </pre>
 */

public class ImageLoader {

    /**
     * Holder idiom: the single instance is created on first access.
     */
    public static ImageLoader getInstance() {
        return Instance.loder;
    }

    private static class Instance {
        static ImageLoader loder = new ImageLoader();
    }

    private ImageLoader() {

    }

    /**
     * 清空内存缓存。做外面调用，必须在主线程中调用
     *
     * @param context
     */
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 加载圆形或者圆角矩形或者方形的背景图片.
     *
     * @param url                图片的路径
     * @param imageView          显示图片的控件
     * @param loadingDawable     图片加载时候的占位图
     * @param loaderFailDawable  图片加载错误时候的图
     * @param context            上下文
     */
    public void loadImg(final String url, final ImageView imageView, int loadingDawable, int loaderFailDawable, Context context) {
        // Glide is always given a non-null string model.
        String realUrl = url == null ? "" : url;
        // A null manager means the Activity is finishing or destroyed, and the request is dropped.
        RequestManager manager = getManager(context);
        if (manager != null) {
            // The placeholder shows while loading and the error drawable shows if the load fails;
            // both are drawable resource ids.
            manager.load(realUrl)
                    .crossFade(200) //设置交叉淡入的动画时长是200ms（默认是300ms）
                    .centerCrop()
                    .error(loaderFailDawable)
                    .placeholder(loadingDawable)
                    .into(imageView);
        }
    }

    /**
     * 加载圆形或者圆角矩形或者方形的背景图片( 居中剪裁).
     *
     * @param url                图片的路径
     * @param imageView          显示图片的控件
     * @param loadingDawable     图片加载时候的占位图
     * @param loaderFailDawable  图片加载错误时候的图
     * @param context            上下文
     * @param width              图片宽度
     * @param height             图片高度
     */
    public void loadImg(final String url, final ImageView imageView, int loadingDawable, int loaderFailDawable, Context context, final int width, final int height) {
        String realUrl = url == null ? "" : url;
        RequestManager manager = getManager(context);
        if (manager != null) {
            // override makes Glide decode to width by height pixels before centerCrop fills the
            // view.
            manager
                    .load(realUrl)
                    .override(width, height)
                    .crossFade(200) //设置交叉淡入的动画时长是200ms（默认是300ms）
                    .centerCrop()
                    .error(loaderFailDawable)
                    .placeholder(loadingDawable)
                    .into(imageView);
        }
    }

    /**
     * 加载背景图片 对比度居中,加载到iamgeview
     *
     * @param url                图片的路径
     * @param imageView          显示图片的控件
     * @param loadingDawable     图片加载时候的占位图
     * @param loaderFailDawable  图片加载错误时候的图
     * @param context            上下文
     */
    public void loadImgForCenterCrop(final String url, final ImageView imageView, int loadingDawable, int loaderFailDawable, Context context) {
        String realUrl = url == null ? "" : url;
        RequestManager manager = getManager(context);
        if (manager != null) {
            // DiskCacheStrategy.SOURCE stores the original downloaded data on disk. The
            // argument-less crossFade uses Glide's default duration.
            manager.load(realUrl)
                    .crossFade()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(loadingDawable)
                    .error(loaderFailDawable)
                    .into(imageView);
        }
    }

    /**
     * 加载圆形或者圆角矩形或者方形的背景图片.
     *
     * @param url       图片的路径
     * @param imageView 显示图片的控件
     * @param context   上下文
     */
    public void loadImg(final String url, final ImageView imageView, Context context) {
        String realUrl = url == null ? "" : url;
        RequestManager manager = getManager(context);
        if (manager != null) {
            // No placeholder or error drawable is set for this overload.
            manager.load(realUrl)
                    .crossFade(200) //设置交叉淡入的动画时长是200ms（默认是300ms）
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * fitCenter scales the whole image to fit inside the view without cropping.
     */
    public void loadImgFitCenter(final String url, final ImageView imageView, Context context) {
        String realUrl = url == null ? "" : url;
        RequestManager manager = getManager(context);
        if (manager != null) {
            manager.load(realUrl)
                    .crossFade(200) //设置交叉淡入的动画时长是200ms（默认是300ms）
                    .fitCenter()
                    .into(imageView);
        }
    }

    /**
     * 加载圆形或者圆角矩形或者方形的背景图片.
     *
     * @param url       图片的路径
     * @param imageView 显示图片的控件
     * @param context   上下文
     * @param width     图片宽度
     * @param height    图片高度
     */
    public void loadImg(final String url, final ImageView imageView, Context context, final int width, final int height) {
        String realUrl = url == null ? "" : url;
        RequestManager manager = getManager(context);
        if (manager != null) {
            // Like the three-argument loadImg, but decoded at the given pixel size.
            manager
                    .load(realUrl)
                    .override(width, height)
                    .crossFade(200) //设置交叉淡入的动画时长是200ms（默认是300ms）
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * 加载裁减后的图片
     *
     * @param url                图片的路径
     * @param imageView          显示图片的控件
     * @param loadingDawable     图片加载时候的占位图
     * @param loaderFailDawable  图片加载错误时候的图
     * @param context            上下文
     * @param mWidth             控件宽
     * @param mHeight            控件高
     */
    public void loadCropImg(String url, ImageView imageView, int loadingDawable, int loaderFailDawable, Context context, int mWidth, int mHeight) {
        // Same result as the seven-argument loadImg; the order of builder calls does not matter.
        String realUrl = url == null ? "" : url;
        RequestManager manager = getManager(context);
        if (manager != null) {
            manager.load(realUrl)
                    .crossFade(200) //设置交叉淡入的动画时长是200ms（默认是300ms）
                    .centerCrop()
                    .error(loaderFailDawable)
                    .placeholder(loadingDawable)
                    .override(mWidth, mHeight)
                    .into(imageView);
        }
    }

    /**
     * 加载圆角背景图片.
     *
     * @param url                图片的路径
     * @param resource           图片加载时候的占位图
     * @param errorResource      图片加载错误时候的图
     * @param imageView          显示图片的控件
     * @param context            上下文
     * @param radius             设置圆角的 半径大小
     */
    public void loadImgCicle(String url, int resource, int errorResource, ImageView imageView, Context context, int radius) {
        String realUrl = url == null ? "" : url;
        RequestManager manager = getManager(context);
        if (manager != null) {
            // RoundedCornersTransformation rounds the corners with the given radius and a margin
            // of 0.
            getManager(context)
                    .load(realUrl)
                    .crossFade(200) //设置交叉淡入的动画时长是200ms（默认是300ms）
                    .centerCrop()
                    .error(errorResource)
                    .placeholder(resource)
                    .bitmapTransform(new RoundedCornersTransformation(context, radius, 0))
                    .into(imageView);
        }
    }

    /**
     * 加载本地图片
     *
     * @param drawable   R.drawable.图片id
     * @param imageView  显示图片的控件
     * @param context    上下文
     */
    public void loadSrcImage(int drawable, ImageView imageView, Context context) {
        // Loads a drawable resource id with Glide's default settings.
        RequestManager manager = getManager(context);
        if (manager != null) {
            manager
                    .load(drawable)
                    .into(imageView);
        }
    }

    /**
     * isDestroyed exists only from API 17, hence the SDK_INT guard and the lint suppression.
     */
    @SuppressLint("NewApi")
    private RequestManager getManager(Context context) {
        RequestManager manager = null;
        // An Activity that is finishing, or destroyed on API 17 and up, yields null so no load
        // starts.
        if (context instanceof Activity) {
            boolean abandon = false;
            if (Build.VERSION.SDK_INT >= 17)
                abandon = ((Activity) context).isDestroyed();
            if (!((Activity) context).isFinishing() && !abandon)
                manager = Glide.with((Activity) context);
        } else if (context instanceof FragmentActivity) {
            boolean abandon = false;
            if (Build.VERSION.SDK_INT >= 17)
                abandon = ((FragmentActivity) context).isDestroyed();
            if (!((FragmentActivity) context).isFinishing() && !abandon)
                manager = Glide.with((FragmentActivity) context);
        } else {
            // Non-Activity contexts, such as the application context, always get a manager.
            manager = Glide.with(context);
        }
        return manager;
    }

    /**
     * 显示gif图片
     */
    public void loadGif(Context context,int resDrawable,ImageView gifView){
        // asGif decodes the resource as an animated GIF.
        RequestManager manager  = getManager(context);
        if (manager!=null) {
            manager.load(resDrawable)
                    .asGif()
                    .into(gifView);

        }
    }
}
