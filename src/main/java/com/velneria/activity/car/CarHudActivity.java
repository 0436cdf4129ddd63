/*
 * Shows a live dashboard for one device serial number: speed, engine speed, voltage, water
 * temperature, trip distance, fuel per 100 km, elapsed time and heading. onCreate inflates the
 * layout, reads the "sn" extra, fills placeholders and turns every TextView in the tree upside
 * down. onResume raises the window brightness and starts tracking through TrackDashboardLogic,
 * whose callbacks write into the views; onPause stops tracking. The history callback and the
 * real-time callback share the trip's start odometer, start fuel total and trip id through fields,
 * and each changed value view is paired again with its image view through
 * CarDataStreamViewUtils.loadBitmapRotation.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.business.map.logic.ITrackCallBack;
import com.renvenix.golo3.business.map.logic.TrackDashboardLogic;
import com.renvenix.golo3.databinding.CarHudLayoutBinding;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.utils.CarDataStreamViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 车辆实时数据流
 */
public class CarHudActivity extends BaseActivity {

    /**
     * Obtained lazily from TrackDashboardLogic.getInstance on the first resume and reused
     * afterwards; it also supplies the current trip id to both callbacks.
     */
    private TrackDashboardLogic mTrackDashboardLogic = null;                       //车辆实时数据显示逻辑
    /**
     * Empty means unknown; it is filled from the history callback or, failing that, from the first
     * valid real-time odometer reading.
     */
    private String mStartMileageNum = "";                       //行程开始里程表数
    private String mCurrentAddTimeString = "";              //当前行程时间显示字符串
    private String mCurAddMileageNum = "";                  //当前实时里程数
    private String mCurrentTripId;                          //当前行程id
    /**
     * Holds the last formatted trip distance in kilometres or miles, depending on the unit
     * setting; the fuel step divides by it, so "0" or a negative value suppresses the fuel figure.
     */
    private String mCurrentTripString = "";                 //当前行程实时里程
    /**
     * Kept between samples, so a sample that cannot recompute it reuses the last value.
     */
    private float mCurTripOil = 0.0f;                       //当前行程消耗油量
    private String mCurrentTripStartOil = "";               //当前行程开始加注油量
    private SpannableStringBuilder mCurrentAddTimeStringBuilder;    //当前行进时间
    private SharePreferenceUtils SP;     //设置信息
    private String serialno;
    private String curCarDirection;
    private CarHudLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the inflater inherited from BaseActivity and handed to initView, so
        // binding exists before init touches its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.car_hud_layout, null, false);
        initView(binding.getRoot());
        // The serial number from the "sn" extra is passed to startRealTimeTrack on every resume.
        serialno = getIntent().getStringExtra("sn");
        // Preferences are scoped to the logged-in user id; a getUnitStandards value of 0 selects
        // kilometres, and any other value selects miles in the trip and fuel figures.
        SP = new SharePreferenceUtils(CarHudActivity.this, UserInfoManager.getInstance().getUserId());
        init();
    }

    /**
     * Walks the view tree depth first and sets the rotation on each TextView it reaches,
     * subclasses included; other leaf views keep their rotation.
     */
    private void setTextRotation(View view, float rotation) {
        if (view instanceof TextView) {
            view.setRotation(rotation);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View tmpView = viewGroup.getChildAt(i);
                setTextRotation(tmpView, rotation);
            }
        }
    }

    private void init() {
        // The whole text tree is turned upside down once, before any data arrives.
        setTextRotation(binding.getRoot(), 180);
        binding.hudPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // These placeholders stay until the first 100005 status callback: "---" for readings, "0"
        // for speed, engine speed and distance.
        binding.waterTemperatureTv.setText("---");
        binding.voltageTv.setText("---");
        binding.instantaneousFuelCosumpatiomTv.setText("---");
        binding.time.setText("---");
        binding.theTravelMileage.setText("0");
        binding.direction.setText("---");
        binding.newCarMainTvcarspeed.setText("0");
        binding.newCarMainTvmonenginespeed.setText("0");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window regains focus, not only the first time.
        if (hasFocus) {
            initRotation();
        }
    }

    /**
     * Reuses one TrackDashboardLogic instance, starts real-time tracking for serialno and
     * registers the callback; onResume calls this each time, and onPause pairs it with
     * stopCarTrack.
     */
    private void refreshCarDatastream() {
        if (mTrackDashboardLogic == null) {
            mTrackDashboardLogic = TrackDashboardLogic.getInstance(CarHudActivity.this);
        }
        // 实时gps接口请求
        mTrackDashboardLogic.startRealTimeTrack(serialno);
        mTrackDashboardLogic.hasSerialSnDrive(new ITrackCallBack() {

            @Override
            public void getHistoryTrack(int result, String message, String obj, TrackHistoryInfo trackHistoryInfo) {
                // Only result 100001 is handled; any other code leaves the trip state unchanged.
                switch (result) {
                    case 100001:
                        // The trip id comes from the logic object, not the callback, and the
                        // previous id is kept when the logic has none.
                        if ((mTrackDashboardLogic != null) && (mTrackDashboardLogic.getCurrentTripId() != null)) {
                            mCurrentTripId = mTrackDashboardLogic.getCurrentTripId();
                        }
                        // 历史轨迹里取起始里程表数
                        if ((trackHistoryInfo.getMileagevalue() != null) && !trackHistoryInfo.getMileagevalue().equals("-1")) {
                            // A null or "-1" odometer value counts as unknown and clears the
                            // start, so the first valid real-time sample supplies it instead.
                            mStartMileageNum = trackHistoryInfo.getMileagevalue();
                        } else {
                            mStartMileageNum = "";
                        }
                        // 取行程开始加注油量
                        if (null != trackHistoryInfo.getStartOil() && !trackHistoryInfo.getStartOil().equals("-1")) {
                            // Unlike the mileage start, a missing start oil does not clear an
                            // earlier value.
                            mCurrentTripStartOil = trackHistoryInfo.getStartOil();
                        }
                        break;
                }
            }

            @Override
            public void getRealTimeGpsData(int result, int count, String message, String obj, TrackRealTimeGpsInfo trackGpsInfo) {
                // Only the heading is read from GPS data; the result code is ignored, and a null
                // info object leaves the direction view as it was.
                if (trackGpsInfo != null) {
                    curCarDirection = trackGpsInfo.getDirection();
                    GoloLog.e("curCarDirection+++++++++++++++++++++", curCarDirection);
                    CarDataStreamViewUtils.showCarDirection(binding.direction, curCarDirection);
                    CarDataStreamViewUtils.loadBitmapRotation(binding.directionImg, binding.direction);
                }
            }


            @Override
            public void getRealTimeGFData(int result, int count, String message, String obj, TrackStatusInfo trackStatusInfo) {
                // Only result 100005 updates the dashboard; message and obj are passed to
                // showTimeStatus as the start and end times.
                switch (result) {
                    case 100005:
                        GoloLog.e("refreshData", "getRealTimeGFData+++++++++++++++++++++++++++++++++");
                        showTimeStatus(message, obj);
                        if ((mTrackDashboardLogic != null) && (mTrackDashboardLogic.getCurrentTripId() != null)) {
                            mCurrentTripId = mTrackDashboardLogic.getCurrentTripId();
                        }
                        // A null status object still updates the time above but leaves every other
                        // value as it was.
                        if (null != trackStatusInfo) {

                            // 显示车速
                            if (!StringUtils.isEmpty(trackStatusInfo.getMoncarspeed()) && !trackStatusInfo.getMoncarspeed().equals("-1")) {
                                // Speed text is parsed as a float and rounded to a whole number,
                                // so "63.6" shows "64"; an empty value or "-1" shows "0".
                                binding.newCarMainTvcarspeed.setText("" + Math.round(Float.valueOf(trackStatusInfo.getMoncarspeed())));
                            } else {
                                binding.newCarMainTvcarspeed.setText("0");
                            }
                            CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvcarspeedImg, binding.newCarMainTvcarspeed);
                            // 显示发动机转速
                            if (!StringUtils.isEmpty(trackStatusInfo.getMonenginespeed()) && !trackStatusInfo.getMonenginespeed().equals("-1")) {
                                // Engine speed follows the same rule: "812.4" shows "812".
                                binding.newCarMainTvmonenginespeed.setText("" + Math.round(Float.valueOf(trackStatusInfo.getMonenginespeed())));
                            } else {
                                binding.newCarMainTvmonenginespeed.setText("0");
                            }
                            CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvmonenginespeedImg, binding.newCarMainTvmonenginespeed);
                            // 显示电压
                            if (!StringUtils.isEmpty(trackStatusInfo.getMonvoltage()) && !trackStatusInfo.getMonvoltage().equals("-1")) {
                                // Voltage prefers monvoltage and falls back to appmonvoltage, each
                                // shown with one decimal, so "12.46" shows "12.5"; with neither
                                // usable it shows "---".
                                binding.voltageTv.setText(new DecimalFormat("0.0").format(Float.parseFloat(trackStatusInfo.getMonvoltage())));
                            } else if (!StringUtils.isEmpty(trackStatusInfo.getAppmonvoltage()) && !trackStatusInfo.getAppmonvoltage().equals("-1")) {
                                binding.voltageTv.setText(new DecimalFormat("0.0").format(Float.parseFloat(trackStatusInfo.getAppmonvoltage())));
                            } else {
                                binding.voltageTv.setText("---");
                            }
                            CarDataStreamViewUtils.loadBitmapRotation(binding.voltageTvImg, binding.voltageTv);
                            // 显示水温
                            if (!StringUtils.isEmpty(trackStatusInfo.getMonwatertemp()) && !trackStatusInfo.getMonwatertemp().equals("-1") && !trackStatusInfo.getMonwatertemp().equals("0")) {
                                binding.waterTemperatureTv.setText(new DecimalFormat("#").format(Float.parseFloat(trackStatusInfo.getMonwatertemp())));
                            } else {
                                binding.waterTemperatureTv.setText("---");
                            }
                            CarDataStreamViewUtils.loadBitmapRotation(binding.waterTemperatureTvImg, binding.waterTemperatureTv);

                            // 显示本次行程内里程数
                            mCurAddMileageNum = trackStatusInfo.getMonaddmileage();
                            // 如果历史轨迹接口没返回里程表数，取实时数据的首次里程表数。
                            if (StringUtils.isEmpty(mStartMileageNum) && !StringUtils.isEmpty(mCurAddMileageNum) && !mCurAddMileageNum.equals("-1")) {
                                // When history gave no start, the first valid sample becomes the
                                // start, so that sample's trip distance is 0.
                                mStartMileageNum = mCurAddMileageNum;
                            }
                            // With Locale.CHINA symbols and "#.#" there is at most one decimal,
                            // and "." is the separator, so the fuel step can parse the text back
                            // with Float.parseFloat.
                            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
                            df.applyPattern("#.#");     // #.#代表保留一位小数
                            if (!StringUtils.isEmpty(trackStatusInfo.getMonaddmileage()) && !trackStatusInfo.getMonaddmileage().equals("-1") && !StringUtils.isEmpty(mStartMileageNum) && !mStartMileageNum.equals("-1")) {
                                // A null SP falls into the miles branch, just like any unit
                                // setting other than 0.
                                if (SP != null && SP.getUnitStandards() == 0) {
                                    if (!StringUtils.isEmpty(mStartMileageNum)) {
                                        // Metric distance keeps one decimal: a start of 12000.0
                                        // and a reading of 12010.5 give "10.5".
                                        mCurrentTripString = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.CHINA)).format(Float.valueOf(trackStatusInfo.getMonaddmileage()) - Float.valueOf(mStartMileageNum));
                                        // A zero or negative difference shows "0", but
                                        // mCurrentTripString keeps the raw value, so the fuel step
                                        // below sees a non-positive distance and shows "---".
                                        if ((Float.valueOf(mCurrentTripString)) > 0) {
                                            binding.theTravelMileage.setText(mCurrentTripString);
                                        } else {
                                            binding.theTravelMileage.setText("0");
                                        }
                                    } else {
                                        mCurrentTripString = "0";
                                        binding.theTravelMileage.setText("0");
                                    }
                                } else {
                                    if (!StringUtils.isEmpty(mStartMileageNum)) {
                                        // Miles use the absolute difference times 0.6213712: a
                                        // 10.5 km difference gives 6.524 and shows "6.5".
                                        mCurrentTripString = "" + df.format(Math.abs(Float.valueOf(trackStatusInfo.getMonaddmileage()) - Float.valueOf(mStartMileageNum)) * 0.6213712);
                                        binding.theTravelMileage.setText(mCurrentTripString);
                                    } else {
                                        mCurrentTripString = "0";
                                        binding.theTravelMileage.setText("0");
                                    }
                                }
                            } else {
                                // A missing reading or start resets the distance to "0", which
                                // also blanks the fuel figure.
                                mCurrentTripString = "0";
                                binding.theTravelMileage.setText("0");
                            }
                            CarDataStreamViewUtils.loadBitmapRotation(binding.theTravelMileageImg, binding.theTravelMileage);

                            // 瞬时油耗显示
                            String currentOil = trackStatusInfo.getMonuseoilsum();
                            if (StringUtils.isEmpty(mCurrentTripStartOil) && !StringUtils.isEmpty(currentOil) && !currentOil.equals("-1")) {
                                mCurrentTripStartOil = currentOil;
                            }

                            // mCurTripOil changes only when the trip id parses to an integer above
                            // zero and both fuel totals are valid; otherwise the previous trip
                            // value is kept.
                            if (!StringUtils.isEmpty(mCurrentTripId) && Integer.parseInt(mCurrentTripId) > 0
                                    && !StringUtils.isEmpty(currentOil) && !currentOil.equals("-1")
                                    && !StringUtils.isEmpty(mCurrentTripStartOil) && !mCurrentTripStartOil.equals("-1")) {
                                mCurTripOil = Float.parseFloat(currentOil) - Float.parseFloat(mCurrentTripStartOil);
                            }

                            // Fuel per 100 km; in the non-metric setting the distance is in miles
                            // and is converted back. For example, 0.8 over 10.0 km shows "8.0". A
                            // zero or negative distance shows "---".
                            if (mCurTripOil > 0 && !StringUtils.isEmpty(mCurrentTripString) && Float.parseFloat(mCurrentTripString) > 0) {
                                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                                // In miles mode, 0.8 of fuel over "6.5" miles gives 0.8 / 6.5 *
                                // 100 * 0.6213712 = 7.65, shown as "7.6".
                                String instantaneousFuelCosumpatiom = decimalFormat.format((mCurTripOil / Float.parseFloat(mCurrentTripString)) * 100 * ((SP != null && SP.getUnitStandards() == 0) ? 1 : 0.6213712));
                                binding.instantaneousFuelCosumpatiomTv.setText(instantaneousFuelCosumpatiom);
                            } else {
                                binding.instantaneousFuelCosumpatiomTv.setText("---");
                            }
                            CarDataStreamViewUtils.loadBitmapRotation(binding.instantaneousFuelCosumpatiomTvImg, binding.instantaneousFuelCosumpatiomTv);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brightness is raised before tracking starts, and both happen on every resume.
        setSreenBright();
        refreshCarDatastream();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GoloLog.e("NewCarLandscapeActivity---------->222", "-------------onPause-----------");
        if (mTrackDashboardLogic != null) {
            // Stops the tracking started in refreshCarDatastream; the logic object is kept for the
            // next resume.
            mTrackDashboardLogic.stopCarTrack();
        }
    }

    public void setSreenBright() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A window brightness of 1 is the top of the 0 to 1 range and applies only while this
        // window is shown.
        lp.screenBrightness = Float.valueOf(1);
        getWindow().setAttributes(lp);
    }

    private void showTimeStatus(String message, String obj) {
        // A start or end time that is empty or "0" shows "---" for the time and leaves the unit
        // label as it was.
        if (StringUtils.isEmpty(message) || message.equals("0") || StringUtils.isEmpty(obj) || obj.equals("0")) {
            binding.time.setText("---");
        } else {
            String mstarttime = message;
            String mendtime = obj;
            // The interval text is read as hours before the first "h", and minutes from after it
            // up to but not including the last character; "26h5m" would give 26 hours and 5
            // minutes.
            String mstrTime = DateUtil.getTimeInterval(mstarttime, mendtime);

            String mstrHour;
            // If nothing precedes the "h", neither the value nor the unit text is changed.
            if (!StringUtils.isEmpty(mstrTime.substring(0, mstrTime.indexOf("h")))) {
                // 显示引擎运行时间
                mstrHour = mstrTime.substring(0, mstrTime.indexOf("h"));
                int mhour = Integer.valueOf(mstrHour);
                String mstrMuite = mstrTime.substring(mstrTime.indexOf("h") + 1, mstrTime.length() - 1);
                int minute = Integer.valueOf(mstrMuite);
                // From 24 hours on, the display switches to days and hours: 48 hours shows "2"
                // with the day unit, while 26 hours shows "1", the day unit and "2", with the hour
                // unit as the label.
                if (mhour >= 24) {

                    if (mhour % 24 == 0) {
                        binding.time.setText("" + mhour / 24);
                        binding.monaddtimeminunit.setText(R.string.day_unit);
                    } else {
                        String time = getString(R.string.day_unit);
                        String mstr = mhour / 24 + time + mhour % 24;
                        SpannableText spannableText = new SpannableText(mstr);
                        spannableText.getSizeSpannable((int) ApplicationConfig.resouce.getDimension(R.dimen.sp_18), time).getColorSpannable(ContextCompat.getColor(CarHudActivity.this, R.color.six_link));
                        binding.time.setText(spannableText.builder());
                        binding.monaddtimeminunit.setText(R.string.hour);
                    }

                    // The spans set 16 dip on the day count and the hour count, and they are added
                    // only when the day unit text contains "d".
                    mCurrentAddTimeString = mhour / 24 + getString(R.string.day_unit) + mhour % 24 + getString(R.string.hour);
                    int endIndexDay = mCurrentAddTimeString.indexOf("d");
                    int endIndexHour = mCurrentAddTimeString.indexOf("h");

                    mCurrentAddTimeStringBuilder = new SpannableStringBuilder(mCurrentAddTimeString);
                    if (endIndexDay >= 0) {
                        mCurrentAddTimeStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, endIndexDay, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCurrentAddTimeStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), endIndexDay + 1, endIndexHour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // Under 24 hours the value reads hours, "h", minutes, with "min" as the unit:
                    // 1 hour 30 minutes shows "1h30".
                    String hour_unit = "h";
                    String mstr = mhour + hour_unit + minute;
                    SpannableText spannableText = new SpannableText(mstr);
                    spannableText.getSizeSpannable((int) ApplicationConfig.resouce.getDimension(R.dimen.sp_18), hour_unit).getColorSpannable(ContextCompat.getColor(CarHudActivity.this, R.color.six_link));
                    binding.time.setText(spannableText.builder());
                    binding.monaddtimeminunit.setText("min");

                    // The stored form "1h30min" gets 16 dip spans on "1" and on "30".
                    mCurrentAddTimeString = mhour + "h" + minute + "min";
                    int endIndexHour = mCurrentAddTimeString.indexOf("h");
                    int endIndexmin = mCurrentAddTimeString.indexOf("min");

                    mCurrentAddTimeStringBuilder = new SpannableStringBuilder(mCurrentAddTimeString);
                    if (endIndexHour >= 0) {
                        mCurrentAddTimeStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, endIndexHour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCurrentAddTimeStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), endIndexHour + 1, endIndexmin, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // Runs after whichever branch was taken, including the "---" case.
        CarDataStreamViewUtils.loadBitmapRotation(binding.timeImg, binding.time);
        CarDataStreamViewUtils.loadBitmapRotation(binding.monaddtimeminunitImg, binding.monaddtimeminunit);
    }


    /**
     * Pairs each label, unit and value text view with its image view; onWindowFocusChanged calls
     * this, and the data callbacks repeat the call for the values they change.
     */
    private void initRotation() {
        CarDataStreamViewUtils.loadBitmapRotation(binding.speedTextImg, binding.speedText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.speedUnitImg, binding.speedUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvcarspeedImg, binding.newCarMainTvcarspeed);
        CarDataStreamViewUtils.loadBitmapRotation(binding.timeTextImg, binding.timeText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.monaddtimeminunitImg, binding.monaddtimeminunit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.timeImg, binding.time);
        CarDataStreamViewUtils.loadBitmapRotation(binding.theTravelMileageTextImg, binding.theTravelMileageText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.theTravelMileageUnitImg, binding.theTravelMileageUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.theTravelMileageImg, binding.theTravelMileage);
        CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvmonenginespeedTextImg, binding.newCarMainTvmonenginespeedText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvmonenginespeedUnitImg, binding.newCarMainTvmonenginespeedUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvmonenginespeedImg, binding.newCarMainTvmonenginespeed);
        CarDataStreamViewUtils.loadBitmapRotation(binding.instantaneousFuelCosumpatiomTvTextImg, binding.instantaneousFuelCosumpatiomTvText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.instantaneousFuelCosumpatiomUnitImg, binding.instantaneousFuelCosumpatiomUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.instantaneousFuelCosumpatiomTvImg, binding.instantaneousFuelCosumpatiomTv);
        CarDataStreamViewUtils.loadBitmapRotation(binding.voltageTvTextImg, binding.voltageTvText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.voltageTvUnitImg, binding.voltageTvUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.voltageTvImg, binding.voltageTv);
        CarDataStreamViewUtils.loadBitmapRotation(binding.waterTemperatureTvTextImg, binding.waterTemperatureTvText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.waterTemperatureTvUnitImg, binding.waterTemperatureTvUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.waterTemperatureTvImg, binding.waterTemperatureTv);
        CarDataStreamViewUtils.loadBitmapRotation(binding.directionImg, binding.direction);
    }
}
