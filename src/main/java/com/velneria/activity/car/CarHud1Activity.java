/*
 * Shows a full-screen dashboard of live vehicle readings for the device serial passed in the
 * intent extra "sn". onCreate inflates the binding and reads per-user settings, and init fills
 * every readout with a placeholder. Each onResume maximises brightness and subscribes to
 * TrackDashboardLogic callbacks, and onPause stops that tracking. The history, GPS and status
 * callbacks share the trip fields (trip id, start mileage, start oil, trip distance). The status
 * callback reads those fields to compute trip distance and average consumption, and each callback
 * refreshes the trip time through showTimeStatus.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.android.bht.R;
import com.renvenix.golo3.business.map.logic.ITrackCallBack;
import com.renvenix.golo3.business.map.logic.TrackDashboardLogic;
import com.renvenix.golo3.databinding.CarHudLayout1Binding;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CarHud1Activity extends BaseActivity {

    /**
     * Suffix for the total-mileage readout, passed as the span target alongside unitSize so it is
     * styled apart from the number.
     */
    String unit = "KM";

    /**
     * Suffix for the average-consumption readout; the value stays per 100 km even in mile mode.
     */
    String unit1 = "L/100KM";

    /**
     * Speed suffix, appended directly after the number with no space.
     */
    String unit2 = "km/h";

    /**
     * Built in onCreate for the current user id; getUnitStandards() == 0 selects kilometres, and
     * any other value converts trip distance to miles.
     */
    private SharePreferenceUtils sharePreference;

    private CarHudLayout1Binding binding;

    /**
     * Refreshed from the logic on every callback; trip fuel is only computed while this parses to
     * a positive integer.
     */
    private String mCurrentTripId;

    private String serialno;

    /**
     * Pixel size read from the sp_16 dimension and applied to every unit suffix span.
     */
    private int unitSize;

    /**
     * Obtained lazily in refreshCarDatastream and reused on later resumes.
     */
    private TrackDashboardLogic mTrackDashboardLogic = null;

    /**
     * Cumulative oil reading at trip start, taken from history or else from the first valid live
     * reading; nulled when the GPS callback reports a new trip.
     */
    private String mCurrentTripStartOil;

    /**
     * Oil used this trip (live cumulative minus start); it keeps its last value when a status
     * update lacks a valid reading.
     */
    private float mCurTripOil = 0;

    /**
     * Mileage baseline for the trip; an empty string means unknown, and the next valid live
     * mileage is then adopted.
     */
    private String mStartMileageNum = "";

    /**
     * Trip distance formatted with one decimal, or "0" when unknown; it is parsed again for the
     * consumption figure.
     */
    private String mCurrentTripString = "";

    /**
     * Last live accumulated mileage, kept so a new-trip event can use it as the next baseline.
     */
    private String mCurAddMileageNum = "";

    private static final String NO_VALUE = "--";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, which writes placeholder text into its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.car_hud_layout1, null, false);
        initView(binding.getRoot());

        serialno = getIntent().getStringExtra("sn");
        // Read before init because the placeholder spans already use unitSize.
        unitSize = (int) resources.getDimension(R.dimen.sp_16);

        sharePreference = new SharePreferenceUtils(this, UserInfoManager.getInstance().getUserId());

        init();
    }

    void init() {
        binding.close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // Placeholders use the same span pattern as the live updates, so the unit suffix is styled
        // the same before and after data arrives.
        binding.allMileage.setText(new SpannableText(NO_VALUE +" "+  unit).getSizeSpannable(unitSize, unit).builder());
        binding.instantaneousFuelCosumpatiom.setText(new SpannableText("0.0 "+ unit1).getSizeSpannable(unitSize, unit1).builder());
        binding.voltageTv.setText(NO_VALUE);
        binding.waterTemperatureTv.setText(NO_VALUE);
        binding.tripTime.setText(NO_VALUE);

        binding.newCarMainTvcarspeed.setText(new SpannableText("0" + unit2).getSizeSpannable(unitSize, unit2).builder());
        binding.newCarMainP.setText(NO_VALUE);
    }

    /**
     * 刷新车辆数据流
     */
    private void refreshCarDatastream() {
        // Created once and kept, so repeated resumes reuse the same logic instance.
        if (mTrackDashboardLogic == null) {
            mTrackDashboardLogic = TrackDashboardLogic.getInstance(this);
        }
        // The serial may be null if the intent lacked "sn"; it is passed on unchanged.
        mTrackDashboardLogic.startRealTimeTrack(serialno); // 启动实时轨迹服务
        mTrackDashboardLogic.hasSerialSnDrive(new ITrackCallBack() {

            @Override
            public void getHistoryTrack(int code, String startdate, String enddate, TrackHistoryInfo result) {
                // Trip time is refreshed on every history callback, whatever its code.
                showTimeStatus(startdate, enddate);
                switch (code) {
                    // Only code 100001 updates the trip state; other codes change nothing but the
                    // trip time.
                    case 100001:
                        if (mTrackDashboardLogic != null && mTrackDashboardLogic.getCurrentTripId() != null) {
                            mCurrentTripId = mTrackDashboardLogic.getCurrentTripId();
                        }
                        // "-1" marks a missing value throughout this class; an empty baseline lets
                        // the next status update adopt the live mileage.
                        if (result.getMileagevalue() != null && !result.getMileagevalue().equals("-1")) {
                            mStartMileageNum = result.getMileagevalue();
                        } else {
                            mStartMileageNum = "";
                        }
                        Log.i(NewCarLandscapeActivity.class.getSimpleName(), "History mStartMileageNum =" + mStartMileageNum);
                        // Start oil is only overwritten by a valid value, so an invalid history
                        // reading keeps the previous one.
                        if (result.getStartOil() != null && !result.getStartOil().equals("-1")) {
                            mCurrentTripStartOil = result.getStartOil();
                        }
                        Log.i(NewCarLandscapeActivity.class.getSimpleName(), "History =" + result.toString());
                        break;
                }
            }

            @Override
            public void getRealTimeGpsData(int code, int code_tirp, String startdate, String enddate, TrackRealTimeGpsInfo result) {
                showTimeStatus(startdate, enddate);
                if (mTrackDashboardLogic != null && mTrackDashboardLogic.getCurrentTripId() != null) {
                    mCurrentTripId = mTrackDashboardLogic.getCurrentTripId();
                }
                // Trip code 110005 restarts the trip: the last live mileage becomes the baseline
                // and the oil figures reset. For example, a last mileage of "1250.3" makes later
                // trip distance count from 1250.3.
                if (result != null && code_tirp == 110005) {
                    mStartMileageNum = "-1".equals(mCurAddMileageNum) ? "" : mCurAddMileageNum;
                    mCurrentTripStartOil = null;
                    mCurTripOil = 0;
                }
            }

            @Override
            public void getRealTimeGFData(int code, int code_tirp, String startdate, String enddate, TrackStatusInfo result) {
                showTimeStatus(startdate, enddate);
                switch (code) {
                    // Only status code 100005 updates the readouts; other codes only refresh the
                    // trip time.
                    case 100005:
                        GoloLog.e("refreshData", "getRealTimeGFData+++++++++++++++++++++++++++++++++");
                        if (mTrackDashboardLogic != null && mTrackDashboardLogic.getCurrentTripId() != null) {
                            mCurrentTripId = mTrackDashboardLogic.getCurrentTripId();
                        }
                        showTimeStatus(startdate, enddate);
                        if (result != null) {
                            // 累计里程

                            String mtotalmileageStr = result.getMonodometer();
                            // The live odometer is preferred and shown without decimals ("12345.6"
                            // gives "12346 KM"); otherwise the server total is used with commas
                            // stripped ("12,345" gives 12345), and a value of zero or less shows
                            // the placeholder.
                            if (!StringUtils.isEmpty(mtotalmileageStr) && !mtotalmileageStr.equals("-1")) {
                                String allStr = new DecimalFormat("#").format(Float.parseFloat(mtotalmileageStr)) + " " + unit;
                                binding.allMileage.setText(new SpannableText(allStr).getSizeSpannable(unitSize, unit).builder());
                            } else {
                                String mAllMileage = null;
                                if (mTrackDashboardLogic == null) mAllMileage = null;
                                else mAllMileage = mTrackDashboardLogic.getTotalMilageFromServer();
                                if (!StringUtils.isEmpty(mAllMileage)) {
                                    float mAllMileage_ = Float.parseFloat(mAllMileage.replaceAll(",", ""));
                                    if (mAllMileage_ > 0) {
                                        String allStr = new DecimalFormat("#").format(mAllMileage_) + " " + unit;
                                        binding.allMileage.setText(new SpannableText(allStr).getSizeSpannable(unitSize, unit).builder());
                                    } else {
                                        binding.allMileage.setText(new SpannableText(NO_VALUE +" "+  unit).getSizeSpannable(unitSize, unit).builder());
                                    }
                                } else {
                                    binding.allMileage.setText(new SpannableText(NO_VALUE +" "+  unit).getSizeSpannable(unitSize, unit).builder());
                                }
                            }
                            String monSpeedStr = "0";
                            // Speed is rounded to a whole number, e.g. "62.5" becomes 63, shown as
                            // "63km/h"; a missing value shows "0km/h".
                            if (!StringUtils.isEmpty(result.getMoncarspeed()) && !result.getMoncarspeed().equals("-1")) {
                                monSpeedStr = String.valueOf(Math.round(Float.valueOf(result.getMoncarspeed())));
                            }
                            SpannableText moncarspeedStrText = new SpannableText(monSpeedStr + unit2);
                            moncarspeedStrText.getSizeSpannable(unitSize, unit2);
                            binding.newCarMainTvcarspeed.setText(moncarspeedStrText.builder());

                            if (!StringUtils.isEmpty(result.getMonenginespeed()) && !result.getMonenginespeed().equals("-1")) {
                                // Engine speed is rounded to an int for the gauge, and a missing
                                // value sets it to 0.
                                binding.hudView.setRoundCount((int) (Math.round(Float.valueOf(result.getMonenginespeed()))));
                            } else {
                                binding.hudView.setRoundCount((int) 0);
                            }

                            // Voltage is shown with one decimal ("12.46" gives "12.5V"); the
                            // app-side voltage is the fallback before the placeholder.
                            if (!StringUtils.isEmpty(result.getMonvoltage()) && !result.getMonvoltage().equals("-1")) {
                                binding.voltageTv.setText(new DecimalFormat("0.0").format(Float.parseFloat(result.getMonvoltage())) + "V");
                            } else {
                                if (!StringUtils.isEmpty(result.getAppmonvoltage()) && !result.getAppmonvoltage().equals("-1")) {
                                    binding.voltageTv.setText(new DecimalFormat("0.0").format(Float.parseFloat(result.getAppmonvoltage())) + "V");
                                } else {
                                    binding.voltageTv.setText(NO_VALUE);
                                }
                            }
                            // A temperature of "0" is also treated as missing here.
                            if (!StringUtils.isEmpty(result.getMonwatertemp()) && !result.getMonwatertemp().equals("-1") && !result.getMonwatertemp().equals("0")) {
                                binding.waterTemperatureTv.setText(new DecimalFormat("#").format(Float.parseFloat(result.getMonwatertemp())) + "°c");
                            } else {
                                binding.waterTemperatureTv.setText(NO_VALUE);
                            }
                            // 当前里程
                            String mMonaddmileage = result.getMonaddmileage();
                            // Stored before the baseline check so a later new-trip event can reuse
                            // this reading.
                            mCurAddMileageNum = mMonaddmileage;
                            // With no baseline yet, the first valid live mileage becomes the
                            // baseline, so the trip starts at 0.0.
                            if (StringUtils.isEmpty(mStartMileageNum) && !StringUtils.isEmpty(mCurAddMileageNum) && !mCurAddMileageNum.equals("-1")) {
                                mStartMileageNum = mCurAddMileageNum;
                            }
                            if (!StringUtils.isEmpty(mMonaddmileage) && !mMonaddmileage.equals("-1")) {
                                if (!StringUtils.isEmpty(mStartMileageNum) && !mStartMileageNum.equals("-1")) {
                                    if (sharePreference != null && sharePreference.getUnitStandards() == 0) { // 公里
                                        if (!StringUtils.isEmpty(mStartMileageNum)) {
                                            // Trip distance is live minus baseline, e.g. 1012.34 −
                                            // 1000.0 gives "12.3"; Locale.CHINA symbols give a '.'
                                            // separator that Float.parseFloat later accepts.
                                            mCurrentTripString = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.CHINA)).format(Float.valueOf(mMonaddmileage) - Float.valueOf(mStartMileageNum));
                                        } else {
                                            mCurrentTripString = "0";
                                        }
                                    } else { // 英里
                                        if (!StringUtils.isEmpty(mStartMileageNum)) {
                                            // Mile mode scales the same difference by 0.6213712,
                                            // e.g. 12.34 km gives "7.7".
                                            mCurrentTripString = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.CHINA)).format((Float.valueOf(mMonaddmileage) - Float.valueOf(mStartMileageNum)) * 0.6213712);
                                        } else {
                                            mCurrentTripString = "0";
                                        }
                                    }
                                } else {
                                    mCurrentTripString = "0";
                                }
                            } else {
                                mCurrentTripString = "0";
                            }
                            // 当前油耗
                            String mMonuseoilsum = result.getMonuseoilsum(); // 当前累计油耗值
                            // With no start oil from history, the first valid live cumulative
                            // reading becomes the start, so trip fuel begins at 0.
                            if (StringUtils.isEmpty(mCurrentTripStartOil) && !StringUtils.isEmpty(mMonuseoilsum) && !mMonuseoilsum.equals("-1")) {
                                mCurrentTripStartOil = mMonuseoilsum; // 如果只有实时油耗没有历史油耗时，本次旅程开始油耗值取第一条实时油耗值
                            }
                            if (!StringUtils.isEmpty(mCurrentTripId) && Integer.parseInt(mCurrentTripId) > 0) {
                                if (!StringUtils.isEmpty(mMonuseoilsum) && !mMonuseoilsum.equals("-1")) {
                                    if (!StringUtils.isEmpty(mCurrentTripStartOil) && !mCurrentTripStartOil.equals("-1")) {
                                        mCurTripOil = Float.parseFloat(mMonuseoilsum) - Float.parseFloat(mCurrentTripStartOil);
                                    }
                                }
                            }
                            // Consumption is trip oil ÷ trip distance × 100, e.g. 1.5 ÷ 12.3 × 100
                            // gives "12.2 L/100KM". In mile mode the distance was multiplied by
                            // 0.6213712, so multiplying by that factor again cancels it and the
                            // result stays per 100 km.
                            if (mCurTripOil > 0 && !StringUtils.isEmpty(mCurrentTripString) && Float.parseFloat(mCurrentTripString) > 0) {
                                String avlFuel = new DecimalFormat("0.0").format((mCurTripOil / Float.parseFloat(mCurrentTripString)) * 100 * ((sharePreference != null && sharePreference.getUnitStandards() == 0) ? 1 : 0.6213712)) + " " + unit1;
                                binding.instantaneousFuelCosumpatiom.setText(new SpannableText(avlFuel).getSizeSpannable(unitSize, unit1).builder());
                            } else {
                                binding.instantaneousFuelCosumpatiom.setText(new SpannableText("0.0 " + unit1).getSizeSpannable(unitSize, unit1).builder());
                            }
                            String gearSatus = result.getMongears();
                            if (StringUtils.isEmpty(gearSatus)) {
                                binding.newCarMainP.setText(NO_VALUE);
                            } else {
                                // Codes "1" to "4" map to P, R, N and D; any other non-empty code
                                // leaves the previous gear text unchanged.
                                switch (gearSatus) {
                                    case "1":
                                        binding.newCarMainP.setText("P");
                                        break;
                                    case "2":
                                        binding.newCarMainP.setText("R");
                                        break;
                                    case "3":
                                        binding.newCarMainP.setText("N");
                                        break;
                                    case "4":
                                        binding.newCarMainP.setText("D");
                                        break;
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 设置屏幕最大亮度
     **/
    public void setSreenBright() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets this window's brightness to full, the top of the 0–1 range.
        lp.screenBrightness = Float.valueOf(1f);
        getWindow().setAttributes(lp);
    }

    /**
     * 时间处理
     */
    @SuppressWarnings("static-access")
    private void showTimeStatus(String mstarttime, String mendtime) {
        // An empty or "0" start or end time shows the placeholder.
        if (StringUtils.isEmpty(mstarttime) || mstarttime.equals("0") || StringUtils.isEmpty(mendtime) || mendtime.equals("0")) {
            binding.tripTime.setText(NO_VALUE);
            return;
        }
        // The parsing assumes a text of hours, then 'h', then minutes, then one trailing
        // character; e.g. "26h15m" gives 26 hours and 15 minutes.
        String intervalTime = DateUtil.getTimeInterval(mstarttime, mendtime);
        // If nothing comes before the 'h', the trip time keeps its previous text.
        if (StringUtils.isEmpty(intervalTime.substring(0, intervalTime.indexOf("h")))) {
            return;
        }
        int mhour = Integer.valueOf(intervalTime.substring(0, intervalTime.indexOf("h")).toString());
        int mminutes = Integer.valueOf(intervalTime.substring(intervalTime.indexOf("h") + 1, intervalTime.length() - 1).toString());
        // A day or more shows days and the remaining hours with minutes dropped: 26 hours gives
        // "1d2h", and 48 hours gives "2d".
        if (mhour >= 24) {
            double day = mhour / 24;
            int days = (int) Math.floor(day);
            int hours = mhour % 24;
            if (hours == 0) {
                binding.tripTime.setText(days + "d");
            } else {
                binding.tripTime.setText(days + "d" + hours + "h");
            }
        } else {
            // Under a day shows hours and minutes, e.g. "3h7min".
            String showTime = mhour + "h" + mminutes + "min";
            binding.tripTime.setText(showTime);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brightness is set again on each resume.
        setSreenBright(); // 设置屏幕亮度
        // Tracking and the callback are started on each resume and paired with stopCarTrack in
        // onPause.
        refreshCarDatastream();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GoloLog.e("NewCarLandscapeActivity---------->222", "-------------onPause-----------");
        if (mTrackDashboardLogic != null) {
            // Stops tracking while the screen is not in front; the logic instance is kept for the
            // next resume.
            mTrackDashboardLogic.stopCarTrack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the gauge view's own teardown after the activity has been destroyed.
        binding.hudView.onDestory();
    }
}
