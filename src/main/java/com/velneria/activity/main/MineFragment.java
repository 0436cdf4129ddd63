/*
 * Shows the logged-in user's profile, a strip of car logos and a fixed list of menu rows, and
 * opens a screen for each row. onCreateView builds the rows and the presenter. Whenever the
 * fragment resumes or becomes the visible page, refresh asks the presenter for update info, cars
 * and user info. The presenter answers through the refresh callbacks, which find their row in
 * baseViews by view id.
 */
package com.velneria.activity.main;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.bht.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.MineMainFragmentLayoutNewBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.setting.activity.AboutActivity;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.renvenix.golo3.setting.activity.QuestionsListActivity;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.car.VehicleInfoActivity;
import com.velneria.activity.mine.PersonalInfoActivity;
import com.velneria.activity.mine.TradingRecordActivity;
import com.velneria.presenter.mine.MineContract;
import com.velneria.presenter.mine.MinePresenter;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MineFragment extends BaseFragment implements MineContract.View {

    MineMainFragmentLayoutNewBinding binding;
    MineContract.Presenter presenter;
    private List<BaseView> baseViews;
    /**
     * Edge length in pixels of each car logo, read from the dimension resource.
     */
    private int dp_24; //24个像素

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.d(MineFragment.class.getSimpleName(), "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.mine_main_fragment_layout_new, null , false);
        initView();
        // Read after initView but before the presenter exists, so it is set before any presenter
        // callback can use it.
        dp_24 = (int)baseActivity.resources.getDimension(R.dimen.dp_24);
        presenter = new MinePresenter(this);
        binding.infoArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.showActivity(PersonalInfoActivity.class);
            }
        });
        return binding.getRoot();
    }

    //初始化菜单项
    void resetBaseViews() {
        // The row ids set here are the keys that the click switch and the refresh callbacks look
        // up, so changing an id means changing all three places.
        baseViews = new ArrayList<>();
        final int dp_8 = (int) baseActivity.resources.getDimension(R.dimen.dp_8);
        baseViews.add(new BaseView(baseActivity).id(R.id.cars_info).icon(R.drawable.icon_car_setting_new).title(R.string.cars_info));
        baseViews.add(new BaseView(baseActivity).id(R.id.trace_record).icon(R.drawable.trace_record).title(R.string.personal_infomation_trace_record));
        baseViews.add(new BaseView(baseActivity).id(R.id.shops).icon(R.drawable.icon_shop_city).title(R.string.bht_shop_city));
        // The questions row takes the activity's spacing height and color.
        baseViews.add(new BaseView(baseActivity).id(R.id.questions).icon(R.drawable.icon_problem).title(R.string.common_problem).intervalHeight(baseActivity.intervalHeight).intervalColor(baseActivity.intervalColor));
        // The last two rows get a content size of 8 dp on both sides.
        baseViews.add(new BaseView(baseActivity).id(R.id.about_golo).icon(R.drawable.about).title(R.string.aboutsoftware).contentSize(new int[]{dp_8, dp_8}).id(R.id.about_golo));
        baseViews.add(new BaseView(baseActivity).id(R.id.soft_setting).icon(R.drawable.icon_software_setting_new).title(R.string.main_software_setting).contentSize(new int[]{dp_8, dp_8}));
    }

    private void initView() {
        resetBaseViews();
        BaseViewUtils.addItems(baseActivity,baseViews, binding.items, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View view) {
                // Rows are told apart by view id, not by position, so reordering the rows needs no
                // change to this switch.
                switch (view.getId()){
                    case R.id.cars_info:
                        // The vehicle screen opens only through VehicleUtils.hasCar, which
                        // receives the launch as a Runnable.
                        VehicleUtils.hasCar(baseActivity, new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(VehicleInfoActivity.class);
                            }
                        });
                        break;
                    case R.id.trace_record:
                        baseActivity.showActivity(TradingRecordActivity.class);
                        break;
                    case R.id.shops:
                        // Opens the shop page in a web view, titled with the shop string.
                        GoloIntentManager.startWebView(getActivity(), getString(R.string.bht_shop_city), "http://shop.example/index.php?ac=index_carindex&suid=1");
                        break;
                    case R.id.questions:
                        baseActivity.showActivity(QuestionsListActivity.class);
                        break;
                    case R.id.about_golo:
                        baseActivity.showActivity(AboutActivity.class);
                        break;
                    case R.id.soft_setting:
                        baseActivity.showActivity(MineSoftwareSettingActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page turns visible while the fragment is added, since the pager can
        // call this before the fragment is attached.
        if(isVisibleToUser)
            if(isAdded() )
                refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads on every resume while the fragment is added.
        if(isAdded())
            refresh();
    }

    void refresh() {
        presenter.loadSoftNewVersion();
        presenter.loadCarCords(3);
        presenter.loadUserInfo();
    }

    @Override
    public void refreshSoftNewVersion(UpdateInfo updateInfo) {
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, R.id.about_golo);
        // A non-null update puts a badge image into the about row; null passes 0 to content
        // instead.
        if(updateInfo != null) {
            ImageView imageView=new ImageView(baseActivity);
            imageView.setImageResource(R.drawable.unreadnumbtn1);
            baseView.content(imageView);
        } else
            baseView.content(0);
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo) {
        // A null user leaves the head, name and id as they were; the head image uses the default
        // image both as placeholder and on error.
        if(userInfo != null) {
            ImageLoader.getInstance().loadImg(userInfo.face_url, binding.mineHead, R.drawable.golo_user_default_image, R.drawable.golo_user_default_image, baseActivity);
            binding.mineName.setText(userInfo.nick_name);
            binding.mineId.setText(userInfo.user_name);
        }
    }

    @Override
    public void refreshCarList(List<CarCord> carCords) {
        int index;
        
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, R.id.cars_info);
        // Builds a new horizontal strip on each call and sets it as the row content before filling
        // it.
        if(carCords != null && !carCords.isEmpty()) {
            LinearLayout linearLayout = new LinearLayout(baseActivity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            baseView.content(linearLayout);
            Iterator<CarCord> iterable = carCords.iterator();
            index = -1;
            int dp_5 = (int) baseActivity.resources.getDimension(R.dimen.dp_5);//间隔
            int logo = R.drawable.default_car_logo;
            while (iterable.hasNext()) {
                index ++;
                CarCord carCord = iterable.next();
                // Each logo is a dp_24 square centered vertically; every logo after the first gets
                // a dp_5 left gap, so three cars get gaps of 0, dp_5 and dp_5.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp_24, dp_24);
                ImageView imageView = new ImageView(baseActivity);
                // Logos load with the default car logo as placeholder and fallback, requested at
                // 39 by 26 dp.
                ImageLoader.getInstance().loadImg(carCord.getLogo_url(), imageView, logo, logo, baseActivity, WindowUtils.dip2px(39), WindowUtils.dip2px(26));
                if(index != 0)
                    params.leftMargin = dp_5;
                params.gravity = Gravity.CENTER_VERTICAL;
                linearLayout.addView(imageView, params);
            }

        } else {
            // A null or empty list shows a no-vehicle text instead of logos.
            baseView.content("暂无车辆");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the view was never created, hence the check.
        if(presenter != null)
            presenter.onDestory();
    }
}
