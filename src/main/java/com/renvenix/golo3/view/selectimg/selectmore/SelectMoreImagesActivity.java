/*
 * Opens the system content picker for images, with multiple selection on, as soon as it is
 * created. onActivityResult turns up to maxNum of the returned URIs into ImgThumbBeans through
 * SelectPicActivity.toThumbBean, sets the result and finishes.
 */
package com.renvenix.golo3.view.selectimg.selectmore;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.activity.SelectPicActivity;

import java.util.ArrayList;

/**
 * 多选本地图片: the album with several picks allowed, keeping at most the maxNum extra. Returns an
 * ArrayList of ImgThumbBean in "imgPaths".
 */
public class SelectMoreImagesActivity extends BaseActivity {
    private static final int PICK_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity skips this, because the picker is already open and its result still
        // comes back.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, PICK_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_CODE) {
            return;
        }
        ArrayList<ImgThumbBean> imgs = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int maxNum = getIntent().getIntExtra("maxNum", 1);
            ClipData clip = data.getClipData();
            // Several picks arrive in ClipData; a single pick that comes only as getData counts as
            // one, and no data at all counts as zero.
            int count = clip != null ? clip.getItemCount() : (data.getData() != null ? 1 : 0);
            // Stops once maxNum beans are kept; e.g. 5 picks with maxNum 3 keep the first 3
            // readable ones. Unreadable pictures (null) are skipped and don't count.
            for (int i = 0; i < count && imgs.size() < maxNum; i++) {
                ImgThumbBean img = SelectPicActivity.toThumbBean(this, clip != null ? clip.getItemAt(i).getUri() : data.getData());
                if (img != null) {
                    imgs.add(img);
                }
            }
        }
        // A cancelled pick, an empty pick or one where every picture is unreadable returns
        // RESULT_CANCELED with no data.
        if (imgs.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("imgPaths", imgs));
        }
        finishActivity();
    }
}
