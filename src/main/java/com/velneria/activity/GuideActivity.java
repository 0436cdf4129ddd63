/*
 * First-run guide screen: a pager of full-screen images read from the welcome_imags array, with
 * one dot indicator per image and an enter button that appears only on the last page.
 * GuidePresenter is created with this activity as its view. showView and skipMain implement the
 * GuideContract.View side: one builds the pager, the other opens the main screen, and tapping
 * enter asks the presenter to save the guide state. Storage read and write permissions are
 * requested on creation, and a rationale is shown only when the system will no longer show the
 * permission dialogs.
 */
package com.velneria.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.bht.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.ViewPagerFixed;
import com.velneria.presenter.guide.GuideContract;
import com.velneria.presenter.guide.GuidePresenter;

import java.util.ArrayList;

/**
 * 带导航的欢迎界面
 */

public class GuideActivity extends BaseActivity implements GuideContract.View {

    private ArrayList<View> pageViews;// 滑动的图片集合
    private ImageView[] imageViews;// 圆点的图片数组
    private View enterView;// 滑动到尾页存放的容器
    /**
     * Last page position seen by onPageScrolled; -1 so the first callback always updates the enter
     * button.
     */
    int index = -1;
    GuideContract.Presenter guidePresenter;


    @SuppressLint("Recycle")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base class creates
        // itself.
        ApplicationConfig.isOkStartApp = true;
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its GuideContract.View before initGuideState runs.
        guidePresenter = new GuidePresenter(this);

        guidePresenter.initGuideState();

        // Request code 1000 covers both storage permissions. Only the case where no permission
        // dialog can be shown any more gets a response, a rationale message; the other callbacks
        // do nothing.
        isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {

            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                requestPermissionRationales(getString(R.string.request_read_external_storage_state_permission));
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {

            }

            @Override
            public void cannelSetting() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * 显示导航页面
     */
    @Override
    public void showView() {
        // The theme is set before the layout is merged in, so the views are inflated with
        // AppTheme.
        setTheme(R.style.AppTheme);
        initMergetView(R.layout.activity_guid);
        ViewPagerFixed guidpages = (ViewPagerFixed) findViewById(R.id.guidePages);// 滑动的ViewPager
        LinearLayout viewgroup = (LinearLayout) findViewById(R.id.viewGroup);// 圆点的容器
        enterView = findViewById(R.id.enter);// 进入主界面
        // TypedArray of drawable ids; its length fixes both the page count and the number of dots,
        // and it is recycled once the loop is done.
        TypedArray guide_image_array = resources.obtainTypedArray(R.array.welcome_imags);
        int length = guide_image_array.length();
        pageViews = new ArrayList<>(length);
        imageViews = new ImageView[length];
        int dp_6 = (int) resources.getDimension(R.dimen.dp_6);
        int dp_10 = (int) resources.getDimension(R.dimen.dp_10);

        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(this);
            // A missing entry yields id 0, which leaves that page without a background.
            imageView.setBackgroundResource(guide_image_array.getResourceId(i, 0));
            // The enter listener is attached once, while handling the last image; with an empty
            // array it is never attached.
            if (i == length - 1) {
                enterView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        guidePresenter.saveGuideState();
                    }
                });
            }
            pageViews.add(imageView);
            // Each dot is 6 dp square with a 10 dp left margin that separates it from the previous
            // one.
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(dp_6, dp_6);
            margin.setMargins(dp_10, 0, 0, 0);
            ImageView indicator = new ImageView(this);
            imageViews[i] = indicator;
            // The first dot starts green; page selection later switches the dots to blue and ash.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.guide_green);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.guid_ash);
            }
            viewgroup.addView(imageViews[i], margin);
        }
        guide_image_array.recycle();
        GuidePageAdapter guidePageAdapter = new GuidePageAdapter();
        guidpages.setAdapter(guidePageAdapter);
        guidpages.addOnPageChangeListener(new GuidePageChangeListener());

    }

    /**
     * 进入主界面
     */
    @Override
    public void skipMain() {
        GoloIntentManager.startMain4Car(this, null);
    }

    // 指引页面Adapter
    public class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            // The page count equals the number of image views built in showView.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches them.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPagerFixed) arg0).removeView(pageViews.get(arg1));

        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPagerFixed) arg0).addView(pageViews.get(arg1));
            // Pages are built once in showView and reused; the pager only adds them to and removes
            // them from its own children.
            return pageViews.get(arg1);

        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {

            // No state is saved, so the adapter restores no page position.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }
    }

    // 指引页面更改事件监听器
    public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
            // Acts only when the reported position changes; with 4 images, for example, the enter
            // button is visible at position 3 and hidden at positions 0 to 2.
            if (index != position) {
                index = position;
                if (index == imageViews.length - 1) {
                    enterView.setVisibility(View.VISIBLE);
                } else {
                    enterView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

            // Net result: the selected dot is blue and every other dot is ash; the selected one is
            // set again on each pass and skipped by the ash branch.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.guid_blue);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.guid_ash);
                }
            }
        }

    }
}
