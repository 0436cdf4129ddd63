/*
 * Shows a form to add or edit one insurance record for the current car and save it through
 * CarmaintenanceLogic. onCreate takes an InsuranceRecord from the "data" extra, or makes a new one
 * dated today, binds it to the layout and sets the current car id on it. Clicks on the date, the
 * company row and submit all go through onClick. Answers come back in onMessageReceive as event
 * 11, the company list, which is cached in company and opens the picker, or as event 9, the save
 * result. The picker writes the chosen company into the record, and submit copies the date and
 * amount from the form before saving.
 */
package com.velneria.activity.maintenance;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.databinding.SixAddInsuranceBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.InsuranceCompany;
import com.renvenix.golo3.six.logic.vehicle.InsuranceRecord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.view.timepicker.view.TimePickerView;

import java.util.Date;
import java.util.List;

public class AddInsuranceActivity extends BaseActivity {

    private CarmaintenanceLogic mCarmaintenanceLogic;
    private SixAddInsuranceBinding sixAddMaintenBinding;
    private InsuranceRecord carMaintenance;
    private String mineCarId;
    /**
     * True only between onResume and onPause; showCarModelDialog builds its dialog either way but
     * shows it only while this is true.
     */
    private boolean isShow;
    TimePickerView pvTime;

    MaterialDialog modelDiag;
    /**
     * Company list from event 11, kept so later taps on the company row open the picker without a
     * new request.
     */
    private List<InsuranceCompany> company;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarmaintenanceLogic = new CarmaintenanceLogic(this);
        // The ids 9 and 11 are the two cases handled in onMessageReceive.
        mCarmaintenanceLogic.addListener1(this, 9, 11);
        sixAddMaintenBinding = DataBindingUtil.inflate(inflater, R.layout.six_add_insurance, null, false);
        initView(R.drawable.six_back, R.string.maintenance_insurance_add, sixAddMaintenBinding.getRoot(), new int[0]);
        // A record passed as "data" puts the screen in edit mode with its title changed; without
        // one, a new record starts with today's date.
        carMaintenance = (InsuranceRecord) getIntent().getSerializableExtra("data");
        if (carMaintenance == null) {
            carMaintenance = new InsuranceRecord();
            carMaintenance.setInsurance_date(DateUtil.formatInternailYMD(System.currentTimeMillis(), false));
        } else {
            resetTitleMiddleMenu(R.string.maintenance_insurance_edit);
        }
        sixAddMaintenBinding.setRecord(carMaintenance);
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        mineCarId = vehicleLogic.getCurrentCarCord()
                .getMine_car_id();

        // The current car id is set in both cases, replacing any id the edited record carried.
        carMaintenance.setMine_car_id(mineCarId);
        sixAddMaintenBinding.date.setOnClickListener(this);
        sixAddMaintenBinding.companyLayout.setOnClickListener(this);
        sixAddMaintenBinding.submit.setOnClickListener(this);

    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
            // Both requests show a progress dialog first, so any reply from the logic dismisses it
            // before the event is checked.
            GoloProgressDialog.dismissProgressDialog(context);
            switch (eventID) {
                case 9: {
                    String code = (String) args[0];
                    String recordId = (String) args[1];
                    // Code "0" means success, and an empty recordId means an add, otherwise an
                    // edit; e.g. code "0" with an empty id gives "添加成功", code "1" with an id gives
                    // "修改失败".
                    String msg = code.equals("0") ? (StringUtils.isEmpty(recordId) ? "添加成功" : "修改成功") : (StringUtils.isEmpty(recordId) ? "添加失败" : "修改失败");
                    showToast(msg);
                    // RESULT_OK is returned and the screen closes even when the save failed.
                    setResult(RESULT_OK);
                    finishActivity();
                }
                break;
                case 11:
                    // A null or empty list opens no picker and leaves nothing usable cached, so
                    // the next tap on the company row requests the list again.
                    company = (List<InsuranceCompany>) args[1];
                    if (company != null && company.size() > 0)
                        showCarModelDialog(company);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.submit:
                add();
                break;
            case R.id.date:
                showDateDiag(view);
                break;
            // With a cached list the picker opens at once; otherwise the list is requested under a
            // progress dialog and the picker opens from event 11.
            case R.id.company_layout:
                if (company != null && company.size() > 0)
                    showCarModelDialog(company);
                else {
                    mCarmaintenanceLogic.getInsuranceCompanyInfo();
                    GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    public void add() {
        // Checks the visible company text, which only the picker sets for a new record, so a
        // record without a chosen company is never sent.
        if (StringUtils.isEmpty(sixAddMaintenBinding.companyName.getText().toString())) {
            showToast("请选择投保单位");
            return;
        }
        // The date picker only writes the TextView text, so the date, and the amount, are copied
        // into the record here, just before sending.
        carMaintenance.setInsurance_date(sixAddMaintenBinding.date.getText().toString());
        carMaintenance.setInsurance_money(sixAddMaintenBinding.price.getText().toString());
        GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
        mCarmaintenanceLogic.addInsuranceList(carMaintenance);
    }

    /**
     * 选择日期弹出框
     */
    public void showDateDiag(final View view) {
        // Made once on first use with years 2000 to 2030 and today preselected; later calls reuse
        // it and keep the last chosen date.
        if (pvTime == null) {
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            //控制时间范围
            pvTime.setRange(2000, 2030);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(false);
        }
        // Set on every call so the chosen date goes to the view passed in this time.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                ((TextView) view).setText(DateUtil.formatInternailYMD(date.getTime(), false));
            }
        });
        pvTime.show();
    }


    /**
     * 选择投保单位
     */
    private void showCarModelDialog(final List<InsuranceCompany> carModels) {

        if (carModels == null || carModels.size() <= 0) {
            return;
        }

        // A dialog still open from an earlier list is closed before a new one is built, so two
        // pickers never stack.
        if (modelDiag != null && modelDiag.isShowing()) {
            modelDiag.dismiss();
        }

        // The preselected row is the one whose name equals the current company text, or none when
        // selectItem gives -1.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .items(getCompanyName(carModels))
                .itemsCallbackSingleChoice(
                        selectItem(sixAddMaintenBinding.companyName.getText().toString(),
                                getCompanyName(carModels)),
                        new MaterialDialog.ListCallbackSingleChoice() {

                            @Override
                            public boolean onSelection(MaterialDialog dialog,
                                                       View itemView, int which, CharSequence text) {
                                sixAddMaintenBinding.companyName.setText(carModels.get(which)
                                        .getCompany_name());
                                carMaintenance.setInsurance_company_id(carModels.get(which).getCompany_id());
                                carMaintenance.setInsurance_company(carModels.get(which).getCompany_name());
                                return false;
                            }
                        });
        modelDiag = builder.build();
        // A list that arrives while the screen is paused or finishing is dropped without showing;
        // the cached list opens on the next tap.
        if (!isFinishing() && isShow) {
            modelDiag.show();
        }
    }

    /**
     * Linear search for an exact text match; e.g. "B" in ["A", "B"] gives 1, and an empty item,
     * empty array or no match gives -1.
     */
    private int selectItem(String item, CharSequence... items) {
        if (StringUtils.isEmpty(item)) {
            return -1;
        }
        if (items == null || items.length <= 0) {
            return -1;
        }

        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(item)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 获取所有投保单位名称
     */
    public String[] getCompanyName(List<InsuranceCompany> carModels) {
        // Names keep the list order, so the picker's index maps straight back to carModels; a null
        // or empty list gives null.
        String[] names = null;
        if (null != carModels && !carModels.isEmpty()) {
            int size = carModels.size();
            names = new String[size];
            for (int i = 0; i < size; i++) {
                names[i] = carModels.get(i).getCompany_name();
            }
        }
        return names;
    }


    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }
}
