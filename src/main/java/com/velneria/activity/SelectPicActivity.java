/*
 * Shows a menu with camera and album buttons that are handled by SelectPicHanlder through the
 * binding, and passes it the camera file name and the album mode in the buttons' tags.
 * onActivityResult turns the camera file or a single album pick into an ImgThumbBean through
 * toThumbBean and returns it in "imgPath"; a multi-pick result is passed back as received.
 * cameraName is saved across recreation so the photo can still be found when the camera returns to
 * a new instance. toThumbBean is static and is also called by the multi-pick screen.
 */
package com.velneria.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixPicMenuBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择图片: take a photo or pick from the album (extras getPicType, maxNum; a maxNum above 1 picks
 * several). Returns an ImgThumbBean in "imgPath"; several pictures come as an ArrayList of them in
 * "imgPaths".
 */
public class SelectPicActivity extends BaseActivity {
    /** 缩略图最大边长 */
    private static final int THUMB_SIZE = 800;
    /**
     * File name, without its extension, under which the camera's photo is looked up in
     * SELECT_IMG_PATH.
     */
    private String cameraName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SelectPicHanlder selectPicHanlder = new SelectPicHanlder(this);
        SixPicMenuBinding binding = DataBindingUtil.inflate(inflater, R.layout.six_pic_menu, null, false);
        initView(binding.getRoot());
        binding.setSelectPicHanlder(selectPicHanlder);
        // The binding clears the buttons' tags, which SelectPicHanlder reads: the camera file name
        // and the album mode (2 picks several).
        cameraName = savedInstanceState != null && savedInstanceState.getString("cameraName") != null
                ? savedInstanceState.getString("cameraName") : String.valueOf(System.currentTimeMillis());
        binding.photographBtn2.setTag(cameraName);
        // maxNum defaults to 1, so the album allows one pick unless the caller asks for more.
        binding.localPhotosBtn2.setTag(getIntent().getIntExtra("maxNum", 1) > 1 ? "2" : "1");
        // A tap outside the menu closes it.
        binding.layout.setClickable(true);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicHanlder.cannelClick(v);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate; without it, a recreated activity would make a new time-based name
        // and miss the photo.
        outState.putString("cameraName", cameraName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album leaves the activity open on the menu.
        if (resultCode != RESULT_OK) {
            return;
        }
        ImgThumbBean imgThumbBean = null;
        switch (requestCode) {
            case SelectPicHanlder.CAMERA_REQUESTCODE:
                // A file URI to the known camera path, so toThumbBean uses the photo where it is.
                imgThumbBean = toThumbBean(this, Uri.fromFile(new File(FileConstant.SELECT_IMG_PATH, cameraName + ".jpg")));
                break;
            case SelectPicHanlder.LOCAL_ONE_REQUESTCODE:
                if (data != null && data.getData() != null) {
                    imgThumbBean = toThumbBean(this, data.getData());
                }
                break;
            case SelectPicHanlder.LOCAL_MORE_REQUESTCODE:
                // The result intent goes back unchanged and the activity closes.
                setResult(RESULT_OK, data);
                finishActivity();
                return;
            default:
                return;
        }
        // When the picture can't be read, the activity stays open and nothing is returned.
        if (imgThumbBean != null) {
            setResult(RESULT_OK, new Intent().putExtra("imgPath", imgThumbBean));
            finishActivity();
        }
    }

    /**
     * Copies the picture into FileConstant.SELECT_IMG_PATH (a file already there, as the camera's,
     * is used as it is) and writes beside it a JPEG at most THUMB_SIZE pixels on its longer side.
     * Null when the picture can't be read.
     */
    public static ImgThumbBean toThumbBean(Context context, Uri uri) {
        File dir = new File(FileConstant.SELECT_IMG_PATH);
        dir.mkdirs();
        try {
            // A file URI is used in place; any other URI is copied to a new file named from
            // nanoTime.
            File img = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : new File(dir, System.nanoTime() + ".jpg");
            // A file that already exists, such as the camera's photo, is not copied.
            if (!img.exists()) {
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     FileOutputStream out = new FileOutputStream(img)) {
                    byte[] buf = new byte[8192];
                    // Copies in 8KB chunks until read returns no more bytes.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass reads only the size into outWidth and outHeight, without decoding pixels.
            BitmapFactory.decodeFile(img.getPath(), options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: 4000x3000 gives 4000, 2000, 1000
            // and then 500 at a sample size of 8, so the decoded picture is about 500x375.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > THUMB_SIZE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(img.getPath(), options);
            // Null when the file can't be decoded as an image.
            if (bitmap == null) {
                return null;
            }
            // The thumbnail sits in the same folder as the picture, named "thumb_" plus the
            // picture's name.
            File thumb = new File(dir, "thumb_" + img.getName());
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                // JPEG at quality 80.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            bitmap.recycle();
            return new ImgThumbBean(img.getPath(), thumb.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
