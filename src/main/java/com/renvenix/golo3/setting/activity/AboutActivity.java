/*
 * Lists the installed version and, when AppUpdate holds update info, a second row with the new
 * version number. Tapping that row opens VersionInformationActivity with the update's url, remark
 * and version number. The rows are built as BaseView items and added to the layout's items
 * container.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.utils.AppUpdate;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed version and, when AppUpdate knows a newer one, a row that opens it in
 * VersionInformationActivity (download and install); a forced one AppUpdate offers at once.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.aboutsoftware, inflater.inflate(R.layout.base_view_items_layout, null, false), new int[0]);
        List<BaseView> baseViews = new ArrayList<>();
        baseViews.add(new BaseView(this).title(R.string.about_version).goneGuide().content(ApplicationConfig.app_version)
                .intervalHeight(intervalHeight).intervalColor(intervalColor));
        // null when AppUpdate has no update info; then only the version row is shown.
        final UpdateInfo updateInfo = AppUpdate.getInstance().updateInfo;
        if (updateInfo != null) {
            baseViews.add(new BaseView(this).title(R.string.version_update).content(updateInfo.vision_no)
                    .clickCallBack(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(AboutActivity.this, VersionInformationActivity.class);
                            // The extras "url", "content" and "version" are what the tapped row
                            // hands to VersionInformationActivity.
                            intent.putExtra("url", updateInfo.url);
                            intent.putExtra("content", updateInfo.remark);
                            intent.putExtra("version", updateInfo.vision_no);
                            showActivity(intent);
                        }
                    }));
        }
        // The rows appear in list order: the version first, then the update row if there is one.
        BaseViewUtils.addItems(this, baseViews, (LinearLayout) findViewById(R.id.items), null);
    }
}
