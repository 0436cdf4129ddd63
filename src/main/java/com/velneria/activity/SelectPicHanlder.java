/*
 * Starts image capture or picking for a host BaseActivity. A click handler stores the tapped
 * view's tag and asks the activity for permissions under request code 1000. When they are granted,
 * it launches the camera or a gallery picker. Results return to the host's onActivityResult under
 * CAMERA_REQUESTCODE, LOCAL_ONE_REQUESTCODE or LOCAL_MORE_REQUESTCODE, and this class does not
 * read them.
 */
package com.velneria.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.tools.CompatibilityUtils;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;

import java.io.File;

/**
 * 选择图片处理工具类
 */
public class SelectPicHanlder {
    /**
     * Holds the tag of the camera button, passed to CompatibilityUtils.openCamera once the camera
     * opens.
     */
    private String camerTag;
    private String selectPicTag;   //选择图片tag
    private BaseActivity superActivity;
    /**
     * These request codes go with startActivityForResult so the host can tell camera, single-pick
     * and multi-pick results apart.
     */
    public static final int CAMERA_REQUESTCODE = 11;
    public static final int LOCAL_ONE_REQUESTCODE = 12;
    public static final int LOCAL_MORE_REQUESTCODE = 14;

    public SelectPicHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
    }


    public void cannelClick(View view) {
        superActivity.finishActivity();
    }


    /**
     * 程序启动相机拍照
     */
    void camera() {// 启动相机拍照
        // Without external storage a toast is shown and no camera starts. Otherwise the image
        // directory is created if it is absent, and then the camera opens.
        if (!FileTool.sdCardIsUsed()) {
            superActivity.showToast(R.string.notSdCard);
        } else {
            File file = new File(FileConstant.SELECT_IMG_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            CompatibilityUtils.openCamera(superActivity,
                    camerTag, CAMERA_REQUESTCODE);
        }
    }


    public void cameraClick(View view) {
        // The view's tag must be non-null, or toString throws. The tag is stored before the
        // permission check because camera() runs later from the callback.
        this.camerTag = view.getTag().toString();
        superActivity.isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                camera();
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                // Only this callback and onAllSuccessful do anything. The activity is asked to
                // show the camera-permission rationale text, and the other two callbacks are
                // empty.
                superActivity.requestPermissionRationales(superActivity.getString(R.string.request_camera_permission));
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {

            }

            @Override
            public void cannelSetting() {

            }
        },Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 本地相册选择图片
     */
    public void localPicClick(View view) {
        // The tag must parse as an integer, because localPic passes it to Integer.parseInt, which
        // throws on anything else. A tag of "2" selects multi-image picking.
        this.selectPicTag = view.getTag().toString();
        superActivity.isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                localPic();
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                superActivity.requestPermissionRationales(superActivity.getString(R.string.request_read_external_storage_state_permission));
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {

            }

            @Override
            public void cannelSetting() {

            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    }




    /**
     * 程序启动相册，本地选择图片
     */
    void localPic() {// 启动本地相册选择图片
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        File file = new File(FileConstant.SELECT_IMG_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (Integer.parseInt(selectPicTag) == 2) {
            intent = superActivity.getIntent();
            intent.setClass(superActivity, SelectMoreImagesActivity.class);
            superActivity.startActivityForResult(intent, LOCAL_MORE_REQUESTCODE);
        } else {
            superActivity.startActivityForResult(intent,
                    LOCAL_ONE_REQUESTCODE);
        }
    }




}
