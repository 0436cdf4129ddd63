/*
 * Hosts five bottom-tab pages in a ViewPager, each driven by a MainBaseHanlder that supplies its
 * tab view, its fragment, its title-bar actions and whether it needs login. onCreate builds the
 * handlers and the tab bar and picks a starting tab from the "tag" extra. Later, refreshAdapter
 * builds the fragment list and applies that selection. Every tab switch, whether by tap, swipe or
 * new intent, goes through setCurrentClick, which may send the user to a login screen instead and
 * keeps currenClickIndex as the shared record of the visible tab. Advert callbacks open advert
 * screens, and a successful full-screen advert result asks the presenter for more.
 */
package com.velneria.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixMainBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.AdvertScreenActivity;
import com.velneria.presenter.main.MainContract;
import com.velneria.presenter.main.MainPresenter;

import java.util.ArrayList;
import java.util.List;

public class GoloMainActivity extends BaseActivity implements
        MainContract.View {

    SixMainBinding binding;
    PagerAdapter pageAdapter;
    private List<MainBaseHanlder> mainBaseHanlders;
    private List<Fragment> fragments;
    private int bottomLength;
    /**
     * Index into mainBaseHanlders of the tab on show; -1 means none is chosen yet, which
     * refreshAdapter turns into tab 0.
     */
    private volatile int currenClickIndex = -1;
    /**
     * Time of the last back press that showed the quit toast; it starts at creation time, so a
     * back press within two seconds of creation already backgrounds the task.
     */
    private long firstTime = System.currentTimeMillis();// 返回键的时间
    MainPresenter mainPresenter;
    /**
     * Extras of the latest launching intent, handed to each handler's getFragment when the page
     * list is rebuilt.
     */
    private Bundle bundle;

    static {
        // Loads the native library when the class is loaded and records in
        // ApplicationConfig.isLICENSE whether it succeeded; an ordinary exception and a missing
        // library both count as failure.
        try {
            System.loadLibrary("LICENSE");
            ApplicationConfig.isLICENSE = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            ApplicationConfig.isLICENSE = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.six_main, null, false);
        initView(0, 0, binding.getRoot(), new int[0]);
        // This order fixes the tab order and the handler indexes: car, trip, car share, messages,
        // mine.
        mainBaseHanlders = new ArrayList<>();
        mainBaseHanlders.add(new CarHanlder(this));
        mainBaseHanlders.add(new TripHanlder(this));
        mainBaseHanlders.add(new CarShareHanlder(this));
        mainBaseHanlders.add(new MsgHanlder(this));
        mainBaseHanlders.add(new MineHanlder(this));
        bottomLength = mainBaseHanlders.size();
        initBottom();
        // With the limit equal to the tab count, the pager keeps every page alive instead of
        // destroying off-screen ones.
        binding.container.setOffscreenPageLimit(bottomLength);
        //当滑动页面的时候，正常的需要加上选中状态
        binding.container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends swipes through the same selection path as taps, so the tab highlight and
                // the title follow the page.
                setCurrentClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mainPresenter = new MainPresenter(this);
        mainPresenter.getLocalAdvert();

        //定位第一个显示界面
        String tag = getIntent().getStringExtra( "tag");
        // Only records the index here, because the pager has no adapter yet; refreshAdapter
        // applies it later. A tag matches a handler's simple class name, e.g. "MineHanlder" gives
        // 4, while a missing or unknown tag leaves -1.
        for(int i = 0;i < bottomLength;i++) {
            if(mainBaseHanlders.get(i).getTag().equals(tag)) {
                currenClickIndex = i;
                break;
            }
        }
        L.d(TAG,"onNewIntent","click="+currenClickIndex);
        bundle = getIntent().getExtras();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Starts from the current tab, so an unknown tag keeps the page unchanged; the extras then
        // go to whichever tab is selected after the switch, which is still the old one if
        // setCurrentClick opened a login screen instead.
        int index = currenClickIndex;
        String tag = intent.getStringExtra("tag");
        for(int i = 0;i < bottomLength;i++) {
            if(mainBaseHanlders.get(i).getTag().equals(tag)) {
                index = i;
                break;
            }
        }
        L.d(TAG,"onNewIntent","click="+currenClickIndex);
        setCurrentClick(index);
        bundle = intent.getExtras();
        mainBaseHanlders.get(currenClickIndex).onNewIntent(bundle);//切换完之后统一传递过去
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Utils.isNetworkAccessiable(this)) {
            showToast("网络连接中断, 请检查网络");
        }
        mainPresenter.onResume();
        // Every handler gets onResume, whether or not its tab is visible.
        for(int i = 0;i< bottomLength;i++) {
            mainBaseHanlders.get(i).onResume();
        }
    }

    @Override
    public void refreshAdapter(boolean isRefresh) {
        // A false flag leaves the pager as it is.
        if(isRefresh) {
            if (fragments == null)
                fragments = new ArrayList<>();
            else {
                //移除同时并移除子视图
                binding.container.removeAllViewsInLayout();
                binding.container.removeAllViews();

                for(MainBaseHanlder baseFragment : mainBaseHanlders)
                    baseFragment.onReset();
                fragments.clear();
            }
            // Handlers that need login add a fragment only while a user is logged in, so the list
            // can be shorter than the handler list; MineHanlder is one such handler.
            for ( int i = 0;i < bottomLength;i++) {
                MainBaseHanlder mainBaseHanlder = mainBaseHanlders.get(i);
                if (!mainBaseHanlder.isClickNeedLogin())//不需要登录也显示
                    fragments.add(mainBaseHanlder.getFragment(bundle));
                else if (UserInfoManager.getInstance().checkIsLogin())
                    fragments.add(mainBaseHanlder.getFragment(bundle));
            }

            // The adapter is created once; later rebuilds only notify it, and its POSITION_NONE
            // answer makes the pager recreate every page from the new list.
            if (pageAdapter == null) {
                pageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager());
                binding.container.setAdapter(pageAdapter);
            } else {
                pageAdapter.notifyDataSetChanged();
            }

            //重置
            if (currenClickIndex == -1)
                setCurrentClick(0);
            else {
                // Reselecting the saved index reapplies the highlight and the title after a
                // rebuild; with no saved index, tab 0 is chosen.
                setCurrentClick(currenClickIndex);
            }
        }
    }

    @Override
    public void refreshAllScreenAdvert(AdvertEntity advertEntity) {
        Intent intent = new Intent(this, AdvertScreenActivity.class);
        intent.putExtra("advert", advertEntity);
        // Request code 1000 ties this launch to the check in onActivityResult.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void refreshAdvert(AdvertEntity advertEntity) {
        Intent intent = new Intent(this, AdvertActivity.class);
        intent.putExtra("advert", advertEntity);
        startActivity(intent);
    }

    //第一次进来的时候覆盖一次
    private void initBottom() {
        for(int i = 0;i < bottomLength;i++) {
            MainBaseHanlder baseHanlder = mainBaseHanlders.get(i);
            View view = baseHanlder.getBottomMenuView();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (0, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each tab gets width 0 and weight 1, so the tabs share the bar equally.
            layoutParams.weight = 1;
            binding.bottomMenuLayout.addView(view, layoutParams);
            // onAttach runs after getBottomMenuView, so a handler can already update its stored
            // tab view, as MineHanlder does for its update badge.
            baseHanlder.onAttach();
            // The view tag carries the tab index for the click listener; tapping the tab already
            // shown does nothing.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    if (currenClickIndex != index)
                        setCurrentClick(index);
                }
            });
        }
    }

    private void setCurrentClick(int index) {

        // Out-of-range indexes, including -1, are ignored.
        if(index < 0 || index >= bottomLength)
            return;
        //要先判断可不可以登录了，才好做进一步切换
        MainBaseHanlder mainBaseHanlder = mainBaseHanlders.get(index);
        // A tab that needs login switches only when startLoginActivity returns false; otherwise
        // nothing changes and currenClickIndex keeps the old tab.
        if(!mainBaseHanlder.isClickNeedLogin() || ((mainBaseHanlder.isClickNeedLogin()) && !GoloIntentManager.startLoginActivity(this))) {

            mainBaseHanlder.userVisible(true);
            // The old tab is hidden only if it differs from the new one and is in range, so the
            // first selection from -1 hides nothing.
            if(currenClickIndex != index && currenClickIndex >= 0 && currenClickIndex < bottomLength) {
                mainBaseHanlders.get(currenClickIndex).userVisible(false);
            }

            binding.container.setCurrentItem(index);

            currenClickIndex = index;
        }
    }

    @Override
    public void rightClick(int clickIndex, View view) {
        // Title-bar clicks go to whichever tab is selected.
        mainBaseHanlders.get(currenClickIndex).rightClick(clickIndex, view);
    }

    @Override
    protected void leftClick(View view) {
        mainBaseHanlders.get(currenClickIndex).leftClick(view);
    }

    /**
     * Serves pages from the shared fragments list, so that list must be rebuilt before
     * notifyDataSetChanged is called.
     */
    private class MyFragmentPageAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;//此方法用来在adapter里面调用刷新界面的业务
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Back presses more than 2000 ms apart show a toast and restart the window; a second
            // press within it moves the task to the background instead of finishing it. E.g.
            // presses at 0 and 1500 ms background the app, while presses at 0 and 2500 ms show two
            // toasts.
            if (secondTime - firstTime > 2000) {
                showToast(R.string.another_click_to_quit);
                firstTime = secondTime;
                return true;
            } else {
                try {
                    moveTaskToBack(true);
                    return true;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the full-screen advert asks the presenter for more
        // adverts.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            mainPresenter.getAdvert();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mainPresenter != null)
            mainPresenter.onDestory();

        // Each handler gets onDestory so it can drop its registrations, such as MineHanlder's
        // update listener.
        for(MainBaseHanlder baseFragment : mainBaseHanlders)
            baseFragment.onDestory();
    }
}
