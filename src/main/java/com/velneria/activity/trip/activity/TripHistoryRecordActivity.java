/*
 * Shows one month of trip history for the current vehicle: a header of monthly totals and an
 * expandable list of trips grouped by day, opening on last month. Each load goes through
 * getMonthStatistics, which resets the screen and asks the presenter for totals. As the contract's
 * view, the activity receives the results through refreshMonthStatistics, refreshMonthDetailInfo
 * and loadFail. A non-null header then triggers the detail request using the shared startTime and
 * endTime fields. Picking a month in the time picker rewrites selectMonth, startTime and endTime
 * and runs the same load again.
 */
package com.velneria.activity.trip.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.databinding.ActivityTripHistoryBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.activity.trip.adapter.TripHistoryRecordAdapter;
import com.velneria.presenter.trip.TripHistoryContract;
import com.velneria.presenter.trip.TripHistoryPresenter;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.timepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TripHistoryRecordActivity extends BaseActivity implements TripHistoryContract.View {

    TripHistoryContract.Presenter presenter;
    ActivityTripHistoryBinding binding;
    MyRecyclerView myRecyclerView;
    NodataView nodataView;
    private CarCord currentCarCord;
    /**
     * Unix-second strings bounding the month sent with the detail request; they start as last
     * month's bounds and are replaced whenever a month is picked.
     */
    private String startTime, endTime;
    // 上月最小时间(毫秒)
    private long lastMonthMinDate;
    // 上月最大时间(毫秒)
    private long lastMonthMaxDate;
    private TimePickerView pvTime;
    private String selectMonth;
    private String mSerial_no;
    private VehicleLogic vehicleLogic;
    private TripHistoryRecordAdapter mTripHistoryRecordAdapter;
    /**
     * Latest header totals, or null while a load is pending or none arrived; shareMonth does
     * nothing while it is null.
     */
    private TripStatisticsHeader monthStatistics;
    List<MultiItemEntity> recordInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its view, so it exists before any request is issued
        // below.
        presenter = new TripHistoryPresenter(this);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // With no current car, mSerial_no stays null and is still passed to every request.
        currentCarCord = vehicleLogic.getCurrentCarCord();
        if (currentCarCord != null) {
            mSerial_no = currentCarCord.getSerial_no();
        }
        selectMonth = DateUtil.getLastMonthDateToString("yyyy-MM");
        lastMonthMinDate = DateUtil.getLastMonthMinDate();
        lastMonthMaxDate = DateUtil.getLastMonthMaxDate();
        // Dividing milliseconds by 1000 drops the fraction, so 86,400,999 ms becomes "86400".
        startTime = String.valueOf(lastMonthMinDate / 1000);
        endTime = String.valueOf(lastMonthMaxDate / 1000);
        // The binding must exist before initView and initUI, since both use its root and header
        // views.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_trip_history, null, false);
        initView(R.drawable.six_back, R.string.trip_history, binding.getRoot(), new
                int[]{R.drawable.icon_select_time, R.string.share_to_car_group});
        // initUI has to run before the first load, because that load touches myRecyclerView and
        // nodataView, which are only created there.
        initUI();
        getMonthStatistics(selectMonth, "1", mSerial_no);
    }

    private void getMonthStatistics(String date, String type, String serial_no) {
        // Clearing first shows "--" placeholders and an empty list, so the previous month's data
        // is not shown while the request runs. It also nulls monthStatistics, which disables
        // sharing until new totals arrive. Passing null does not start a detail request.
        refreshMonthStatistics(null);
        refreshMonthDetailInfo(new ArrayList<MultiItemEntity>());
        presenter.getMonthStatistics(date, type, serial_no);
    }


    @Override
    public void refreshMonthStatistics(TripStatisticsHeader tripStatisticsHeader) {
        monthStatistics = tripStatisticsHeader;
        if (tripStatisticsHeader != null) {
            // Each total is inserted into its formatted string resource. Only this non-null branch
            // requests day details, so if the totals fail the list stays empty.
            binding.head.txtTripCount.setText(String.format(getString(R.string
                    .total_trip), tripStatisticsHeader.getTrip_count()));
            binding.head.txtMileageCount.setText(String.format(getString(R.string
                    .total_mileage), tripStatisticsHeader.getMileage_count()));
            binding.head.txtTotalDuration.setText(String.format(getString(R.string
                    .total_duration), tripStatisticsHeader.getTime_total()));
            binding.head.txtTotalFuel.setText(String.format(getString(R.string.total_fuel),
                    tripStatisticsHeader.getOil_count()));
            // 月度统计请求成功，则调用月度详情数据
            presenter.getMonthDetailInfo(startTime, endTime, mSerial_no);
        } else {
            // A null header shows "--" in all four totals.
            binding.head.txtTripCount.setText(String.format(getString(R.string
                    .total_trip), "--"));
            binding.head.txtMileageCount.setText(String.format(getString(R.string
                    .total_mileage), "--"));
            binding.head.txtTotalDuration.setText(String.format(getString(R.string
                    .total_duration), "--"));
            binding.head.txtTotalFuel.setText(String.format(getString(R.string.total_fuel),
                    "--"));

        }
    }

    @Override
    public void refreshMonthDetailInfo(List<MultiItemEntity> recordInfos) {
        // Undoes the state left by loadFail, showing the list again and hiding the error view.
        myRecyclerView.getRootView().setVisibility(View.VISIBLE);
        nodataView.getRootView().setVisibility(View.GONE);
        this.recordInfos = recordInfos;
        // The adapter and its click listener are created only once, on the first call, which is
        // the empty reset from getMonthStatistics. Later calls only swap the data.
        if (mTripHistoryRecordAdapter == null) {
            mTripHistoryRecordAdapter = new TripHistoryRecordAdapter(recordInfos);
            myRecyclerView.setAdapter(mTripHistoryRecordAdapter);
            mTripHistoryRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter

                    .OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked child's item is read as a day detail entry. Navigation to the
                    // map playback happens only when that entry carries a non-empty record UID.
                    TripDayRecordInfo.DetailBean subEntity = (TripDayRecordInfo.DetailBean)
                            adapter
                            .getItem(position);
                    if (subEntity != null) {
                        // 地图历史迹轨界面
                        String uid = subEntity.getOTripRecordUID();
                        if (!StringUtils.isEmpty(uid)) {
                            MapHistoryAcitivty.skipMapHistory(context, mSerial_no, uid);
                        }
                    }
                }
            });
        } else {
            mTripHistoryRecordAdapter.setNewData(recordInfos);
        }
        // Called after every data change so each day group is shown opened.
        mTripHistoryRecordAdapter.expandAll();
    }

    @Override
    public void loadFail(String errorMsg, View.OnClickListener onClickListener) {
        // Hides the list and shows the error view with the message. The given listener is attached
        // as its retry action.
        myRecyclerView.getRootView().setVisibility(View.GONE);
        nodataView.getRootView().setVisibility(View.VISIBLE);
        nodataView.msg(errorMsg).tryClick(onClickListener);
    }

    private void initUI() {
        binding.head.txtSelectTime.setText(selectMonth);
        if (currentCarCord != null) {
            // Shows the plate as its first two characters, then two spaces, then the rest, e.g.
            // "AB12345" becomes "AB  12345".
            binding.head.txtCarPlateNum.setText(currentCarCord.getMine_car_plate_num()
                    .substring(0, 2) + "  " + currentCarCord.getMine_car_plate_num()
                    .substring(2, currentCarCord
                            .getMine_car_plate_num().length()));
        }
        // 时间选择器
        if (pvTime == null) {
            // The picker is built only once and then reused for every rightClick.
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        }
        // 控制时间范围
        pvTime.setRange(2000, 2030);
        // Each time the UI is set up, the picker starts on last month.
        pvTime.setTime(DateUtil.getLastMoth());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        // 时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Any month later than the end of last month is rejected, and the picker is reset
                // to last month.
                if (date.getTime() > lastMonthMaxDate) {
                    showToast("选取日期不能大于上月");
                    pvTime.setTime(DateUtil.getLastMoth());
                } else {
                    selectMonth = getTime(date);
                    // The month start is the first day of the picked month, in seconds like the
                    // default bounds.
                    startTime = String.valueOf(Long.parseLong(DateUtil.Date2TimeStamp(selectMonth + "-01 00:00:00",
                            "yyyy-MM-dd HH:mm:ss")) / 1000);
                    // 根据不同的月份天数，计算endTime结束时间
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // The end bound uses the real length of the picked month, e.g. a 30-day month
                    // gives selectMonth + "-30 23:59:59".
                    int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    String maxTime = selectMonth + "-" + actualMaximum + " 23:59:59";
                    // The timestamp string is parsed as a double, divided into seconds, and then
                    // truncated to a long.
                    endTime = String.valueOf((long) (Double.parseDouble(DateUtil
                            .Date2TimeStamp(maxTime,
                                    "yyyy-MM-dd HH:mm:ss")) / 1000));
                    binding.head.txtSelectTime.setText(selectMonth);
                    L.d(TripHistoryRecordActivity.class.getSimpleName(),
                            "onTimeSelect",
                            "startTime=" + startTime + " endTime=" + endTime);
                    // This reuses the same load path as onCreate, so the header totals and the day
                    // list both refresh for the new bounds.
                    getMonthStatistics(selectMonth, "1", mSerial_no);
                }
            }
        });
        // Taps on the monthly account row go to this activity's onClick.
        binding.head.rlMonthAccount.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The error view is added hidden to binding.root, and the list is inserted into the layout
        // root. The two views are toggled against each other later.
        nodataView = new NodataView(this);
        binding.root.addView(nodataView.getRootView(), layoutParams);
        nodataView.getRootView().setVisibility(View.GONE);
        myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, -1)
                .intoOtherViewGroup((ViewGroup) binding.getRoot());

    }

    /**
     * Formats as "yyyy-MM", the same form as the default selectMonth. The start and end time
     * strings are built from this as a prefix.
     */
    private String getTime(Date date) {
        //可根据需要自行添加其他的格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_month_account:
                // 跳转到月账单条目
                Bundle bundle = new Bundle();
                // Opens the statistics screen for the month currently shown.
                bundle.putString("selectMonth", selectMonth);
                showActivity(TripStatisticsActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // Index 1 shares the month; any other index opens the time picker.
        if (clickIndex == 1) {
            shareMonth();
            return;
        }
        // 日期选择器
        if (pvTime != null) {
            pvTime.show();
        }
    }

    /** 分享本月行程里程碑（月油耗）到车友组 */
    private void shareMonth() {
        // Without loaded totals there is nothing to share, so the tap is ignored.
        if (monthStatistics == null) {
            return;
        }
        double mileage = Double.parseDouble(monthStatistics.getMileage_count());
        Bundle bundle = new Bundle();
        bundle.putInt("flag", MyCarGroupActivity.RECORD);
        bundle.putString("type", "2");
        bundle.putString("date", selectMonth);
        bundle.putString("serialNo", mSerial_no);
        // The average fuel is oil / mileage * 100, e.g. oil "8" and mileage "100" gives 8.0 before
        // RecordLogic formats it. A mileage of zero or less sends "--" instead of dividing.
        bundle.putString("avgFuel", mileage > 0 ? RecordLogic.parsenDouble(Double.parseDouble(monthStatistics.getOil_count()) / mileage * 100) : "--");
        bundle.putSerializable("user", UserInfoManager.getInstance().getUserInfo());
        showActivity(MyCarGroupActivity.class, bundle);
    }
}
