/*
 * Lists nearby share cars for a chosen pickup point and rental window. Coordinates come either
 * from a TrackClient fix (event 1) or from the PoiSearchActivity result; both store
 * longitude/latitude and call refreshData, which asks CarShareLogic for nearby cars. The answer
 * returns through onMessageReceive event 5, where refreshAdapter builds or refills the list. Start
 * and end times are kept as Unix-second strings and edited through one shared TimePickerView,
 * whose target is chosen by select_time_type. Tapping a car checks both times and a gap of at
 * least one day before opening RentCarInfoActivity; the listeners added in onCreate are removed in
 * onDestroy.
 */
package com.velneria.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bht.R;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.logic.rent.RentCarInfo;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.DateUtil;
import com.velneria.activity.rentcar.activity.PoiSearchActivity;
import com.velneria.activity.rentcar.activity.RentCarInfoActivity;
import com.velneria.activity.rentcar.adapter.NearShareCarListAdapter;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;
import com.velneria.view.timepicker.view.OnDismissListener;
import com.velneria.view.timepicker.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 首页共享租车页面
 */

public class CarShareFragment extends BaseFragment implements MySwiperRefreshView.OnRefreshLinstener, View.OnClickListener {

    /**
     * 地址选择requestcode
     */
    private final int AddressSelectCode = 100;
    private MyRecyclerView myRecyclerView;
    /**
     * Latest list from event 5; item clicks index into it by adapter position, so it is handed to
     * the adapter each time it is replaced.
     */
    private ArrayList<RentCarInfo> mDatas;
    private NearShareCarListAdapter mNearShareCarListAdapter;
    private CarShareLogic mCarShareLogic;

    private LinearLayout ll_my_location;
    private TextView tv_my_location;
    private TextView tv_selection_start_time;
    private TextView tv_selection_end_time;
    private TextView tv_length_time;
    private TimePickerView pvTime;
    //1.选择开始时间，2.选择结束时间
    private int select_time_type = 0;

    /**
     * A value of 0 means no location is known yet; refreshData sends nothing while either
     * coordinate is 0.
     */
    private double longitude;
    private double latitude;

    private TrackClient trackClient;
    private BDLocation bdLocation;
    /**
     * Both hold Unix seconds as decimal strings; an empty end time means a new start was picked
     * and an end must be chosen again before a car can be opened.
     */
    private String rentEndTime;
    private String rentStartTime;
    /**
     * Filled by DateUtil.getDisTime; element 0 is compared against 1 in the item click as the day
     * count of the rental window.
     */
    private long[] disTime;
    private int time_count = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取共享租车logic
        mCarShareLogic = new CarShareLogic(getContext());
        // Event id 5 registered here is the only CarShareLogic case handled in onMessageReceive.
        mCarShareLogic.addListener(this, 5);

        trackClient = new TrackClient(getContext());
        // Ids 1 and 2 match the success and failure branches for TrackClient in onMessageReceive.
        trackClient.addListener1(this, 1, 2);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //创建recyclerview 需要的要刷新的根目录
        final View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_fragment_car_share, null);
        final LinearLayout rootView = (LinearLayout) headerView.findViewById(R.id.ll_fragment_carshare_root);
        // Builds a vertical list with pull-from-top refresh inside the header view; attaching this
        // fragment as refresh listener makes a pull call onRefresh.
        myRecyclerView = new MyRecyclerView(baseActivity, MyRecyclerView.Type.VETICAL, 0
                , SwipeRefreshLayoutDirection.TOP).intoOtherViewGroup((ViewGroup) headerView);
        myRecyclerView.swiperRefreshView.setOnRefreshLinstener(this);
        initUI(rootView);
        return headerView;
    }

    private void initUI(LinearLayout rootView) {
        ll_my_location = (LinearLayout) rootView.findViewById(R.id.ll_my_location);
        LinearLayout ll_my_time = (LinearLayout) rootView.findViewById(R.id.ll_my_time);

        tv_my_location = (TextView) rootView.findViewById(R.id.tv_my_location);
        tv_selection_start_time = (TextView) rootView.findViewById(R.id.tv_selection_start_time);
        tv_selection_end_time = (TextView) rootView.findViewById(R.id.tv_selection_end_time);
        tv_length_time = (TextView) rootView.findViewById(R.id.tv_length_time);
        ll_my_location.setOnClickListener(this);
        tv_selection_start_time.setOnClickListener(this);
        tv_selection_end_time.setOnClickListener(this);
        //默认加载当前时间
        rentStartTime = String.valueOf(System.currentTimeMillis() / 1000);
        Date someDay = DateUtil.getSomeDay(new Date(), 2);
        rentEndTime = String.valueOf(someDay.getTime() / 1000);
        // The labels are filled only when both times format to non-empty text; otherwise both
        // labels are cleared and the duration label is left untouched.
        if (!TextUtils.isEmpty(DateUtil.TimeStamp2Date(rentStartTime, "MM-dd HH:mm")) && !TextUtils.isEmpty(DateUtil.TimeStamp2Date(rentEndTime, "MM-dd HH:mm"))) {
            tv_selection_start_time.setText(DateUtil.TimeStamp2Date(rentStartTime, "MM-dd HH:mm") + " 至 ");
            tv_selection_end_time.setText(DateUtil.TimeStamp2Date(rentEndTime, "MM-dd HH:mm"));
            tv_length_time.setText("共 " + DateUtil.getDisTimeStr(new Date(Long.parseLong(rentStartTime) * 1000), new Date(Long.parseLong(rentEndTime) * 1000)));
        } else {
            tv_selection_start_time.setText("");
            tv_selection_end_time.setText("");
        }
        ll_my_location.setOnClickListener(this);
        ll_my_time.setOnClickListener(this);

        // The picker is created once and limited to the current year with no wrap-around, so a
        // window cannot cross into the next year.
        if (pvTime == null) {
            pvTime = new TimePickerView(getActivity(), TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        pvTime.setRange(year, year);//设置年份
        pvTime.setCyclic(false);//设置不循环
        pvTime.setCancelable(true);//设置可点击取消
        //设置选择时间回调
        TimePickerView.OnTimeSelectListener l = new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (null != date) {
                    // A past time is rejected before any field changes, so the previous start and
                    // end stay in effect.
                    if (date.getTime() < System.currentTimeMillis()) {
                        CarShareFragment.this.showToast("选择的日期不能小于当前时间");
                        return;
                    }
                    L.e("liubo", "当前实际选择时间为 == " + date.getTime());
                    if (select_time_type == 1) {
                        //当前选择的是开始时间
                        rentStartTime = String.valueOf(date.getTime() / 1000);
                        tv_selection_start_time.setText(DateUtil.TimeStamp2Date(String.valueOf(rentStartTime), "MM-dd HH:mm") + " 至 ");
                        //修改开始时间之后要将结束时间置空
                        rentEndTime = "";
                        tv_selection_end_time.setText("");
                        tv_selection_end_time.setHint("请选择结束时间");
                    } else if (select_time_type == 2) {
                        //当前选择的是结束时间
                        rentEndTime = String.valueOf(date.getTime() / 1000);
                        tv_selection_end_time.setText((DateUtil.TimeStamp2Date(String.valueOf(rentEndTime), "MM-dd HH:mm")));
                        // Seconds are multiplied by 1000 back to milliseconds to rebuild Date
                        // objects for the duration text and disTime.
                        tv_length_time.setText("共 " + DateUtil.getDisTimeStr(new Date(Long.parseLong(rentStartTime) * 1000), new Date(Long.parseLong(rentEndTime) * 1000)));
                        disTime = DateUtil.getDisTime(new Date(Long.parseLong(rentStartTime) * 1000), new Date(Long.parseLong(rentEndTime) * 1000));
                    }
                }
            }


        };
        //设置消失时的回调
        OnDismissListener d = new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        };
        //设置监听
        pvTime.setOnTimeSelectListener(l);
        pvTime.setOnDismissListener(d);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only while attached; the first visible time starts location tracking, and later
        // times reuse the stored fix and reload.
        if (isVisibleToUser && isAdded()) {
            if (null == bdLocation) {
                //初始化定位信息
                trackClient.StartTrack(true);
            } else {
                //定位信息默认显示为当前地址
                tv_my_location.setText(bdLocation.getAddress().address);
                longitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
                refreshData();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; refreshData ignores the call until coordinates have been set.
        if (isAdded()) {
            refreshData();
        }

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 按当前经纬度加载附近的共享车辆
     **/
    private void refreshData() {

        // Exactly-zero coordinates count as unknown, so no request is sent for them.
        if (null != mCarShareLogic && 0 != longitude && 0 != latitude) {
            // Loading state is shown before the request because the result arrives later through
            // onMessageReceive event 5, where the view is dismissed or switched to a failure view.
            myRecyclerView.swiperRefreshView.resetLoadState();
            myRecyclerView.swiperRefreshView.showLoadView(R.string.loading);
            Map<String, String> params = new ArrayMap<>();
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            mCarShareLogic.getNearByShareCarlist(params);
        }
    }


    void refreshAdapter() {
        // The first result creates the adapter and its click handler; later results only swap the
        // data with setNewData.
        if (null == mNearShareCarListAdapter) {
            mNearShareCarListAdapter = new NearShareCarListAdapter(mDatas);
            mNearShareCarListAdapter.openLoadAnimation(2);
            myRecyclerView.setAdapter(mNearShareCarListAdapter);
            mNearShareCarListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes mDatas, the same list last given to the adapter.
                    RentCarInfo rentCarInfo = mDatas.get(position);
                    if (null != rentCarInfo) {
                        if (TextUtils.isEmpty(rentStartTime)) {
                            showToast("开始租车时间不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(rentEndTime)) {
                            showToast("租车结束时间不能为空");
                            return;
                        }
                        // The gap is recomputed on each click from the current strings, because
                        // disTime from the picker may be stale after a new start was chosen.
                        disTime = DateUtil.getDisTime(new Date(Long.parseLong(rentStartTime) * 1000), new Date(Long.parseLong(rentEndTime) * 1000));
                        // A first element below 1 blocks opening the detail screen.
                        if (new Long(disTime[0]).intValue() < 1) {
                            showToast("租车时间差不能小于1天");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), RentCarInfoActivity.class);
                        intent.putExtra("rentCarInfo", rentCarInfo);
                        intent.putExtra("rentStartTime", rentStartTime);
                        intent.putExtra("rentEndTime", rentEndTime);
                        baseActivity.showActivity(intent);
                    }
                }
            });
        } else {
            mNearShareCarListAdapter.setNewData(mDatas);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... objects) {
        super.onMessageReceive(sender, eventID, objects);
        if (sender instanceof CarShareLogic) {
            switch (eventID) {
                case 5: {
                    // objects[0] is parsed as an integer return code; 0 means success with the car
                    // list in objects[1], and any other code shows a no-data view whose click
                    // retries refreshData.
                    int returnCode = Integer.parseInt(objects[0].toString());
                    switch (returnCode) {
                        case 0: {
                            myRecyclerView.swiperRefreshView.dismissLoadView();
                            mDatas = (ArrayList<RentCarInfo>) objects[1];
                            refreshAdapter();
                        }
                        break;

                        default:
                            myRecyclerView.swiperRefreshView.loadFail4ErrorCode(ServerReturnCode.NO_DATA,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            refreshData();
                                        }
                                    });
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (sender instanceof TrackClient) {
            // Tracking stops on any TrackClient event, so each StartTrack call yields at most one
            // handled result.
            trackClient.stopTrack();
            switch (eventID) {
                case 1:
                    // Event 1 carries a BDLocation that becomes the stored fix reused by
                    // setUserVisibleHint; event 2 only shows a retry message.
                    bdLocation = (BDLocation) objects[0];
                    tv_my_location.setText(bdLocation.getAddress().address);
                    longitude = bdLocation.getLongitude();
                    latitude = bdLocation.getLatitude();
                    refreshData();
                    break;

                case 2:
                    showToast(R.string.pre_location_fail_try);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_location:
                Intent newIntent = new Intent(getActivity(), PoiSearchActivity.class);
                startActivityForResult(newIntent, AddressSelectCode);
                break;

            case R.id.tv_selection_start_time://选择开始时间
                if (null != pvTime) {
                    // select_time_type is set before showing the shared picker so its select
                    // callback knows which time to overwrite.
                    select_time_type = 1;
                    pvTime.show();
                }
                break;
            case R.id.tv_selection_end_time://选择结束时间
                if (null != pvTime) {
                    select_time_type = 2;
                    pvTime.show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; any non-null data replaces the address and coordinates
        // from its address, lon and lat extras and then reloads.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AddressSelectCode: {
                if (data != null) {
                    String pickupAddress = data.getExtras().getString("address");
                    longitude = Double.parseDouble(data.getStringExtra("lon"));
                    latitude = Double.parseDouble(data.getStringExtra("lat"));
                    tv_my_location.setText(pickupAddress);
                    refreshData();
                }
            }
            break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Removes the listeners added in onCreate and stops any tracking still running.
        super.onDestroy();
        if (null != mCarShareLogic) {
            mCarShareLogic.removeListener(this);
        }
        if (null != trackClient) {
            trackClient.removeListener(this);
            trackClient.stopTrack();
        }
    }
}
