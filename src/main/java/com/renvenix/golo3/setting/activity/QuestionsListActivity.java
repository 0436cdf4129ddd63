/*
 * Shows a help screen with two tappable title rows added to the items layout; tapping a row opens
 * a web view with that row's title and a fixed page address for that row.
 */
package com.renvenix.golo3.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionsListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.common_problem, inflater.inflate(R.layout.base_view_items_layout, null, false), new int[0]);
        final List<BaseView> baseViews = new ArrayList<>();
        // Only the first row gets the spacing height and colour taken from BaseActivity.
        baseViews.add(new BaseView(this).title("Acme-APP").intervalHeight(intervalHeight).intervalColor(intervalColor));
        baseViews.add(new BaseView(this).title("Acme\u76d2\u5b50"));

        LinearLayout itemLayout = (LinearLayout) findViewById(R.id.items);
        BaseViewUtils.addItems(this, baseViews, itemLayout, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View v) {
                // Positions follow the order the rows were added to baseViews, so 0 is the first
                // title and 1 is the second.
                switch (position) {
                    case 0:
                        GoloIntentManager.startWebView(QuestionsListActivity.this,"Acme-APP","http://www.company.example/news/shownews.php?lang=cn&id=34");
                        break;
                    case 1:
                        GoloIntentManager.startWebView(QuestionsListActivity.this,"Acme\u76d2\u5b50","http://www.company.example/news/shownews.php?lang=cn&id=35");
                        break;
                }
            }
        });
    }
}
