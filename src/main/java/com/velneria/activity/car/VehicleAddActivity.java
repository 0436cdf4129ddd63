/*
 * Screen for adding a car: it gathers plate, brand or series, model, production year, gearbox,
 * displacement and VIN, checks them in submit(), and asks the shared VehicleLogic to create the
 * car after a confirmation dialog. Brand and plate prefix come back from other screens through
 * onActivityResult. The model list is requested from VehicleLogic, and both that list and the
 * create result return through onMessageReceive as events 16 and 7. Dialogs and the VIN lookup
 * write into the shared fields car_gearbox_type and displacemen_enter, which submit() later reads,
 * and a brand must be picked before models can be loaded.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.databinding.SixVehicleAddLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.interfaces.vin.VINInterface;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.AllCapTransformationMethod;
import com.velneria.utils.InputKey;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleAddActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which picker screen is returning.
     */
    private static final int REQUEST_BRAND = 100;
    private static final int REQUEST_PLATE = 101;
    private VehicleLogic vehicleLogic;
    /**
     * Null until the brand picker returns; model loading and submit() read its ids.
     */
    private CarSeries selectCarSeries;
    /**
     * Only read in submit() when selectCarSeries has a non-empty parentId.
     */
    private CarSeries parentCarSeries;
    /**
     * "0" for manual, "1" for automatic, set by showGearBox or fillByVin.
     */
    private String car_gearbox_type;// 变速箱类型
    /**
     * "L" or "T", appended to the displacement number in submit().
     */
    private String displacemen_enter;// 排量表示

    SixVehicleAddLayoutBinding vehicleAddLayoutBinding;
    /**
     * The year dialog is built on first use and then reused.
     */
    MaterialDialog dialog;
    MaterialDialog modelDiag;
    /**
     * Non-null once a displacement-unit hint has been built; showSelectDisplaceMen uses it to
     * decide whether to dismiss the previous hint.
     */
    MaterialDialog.Builder builder = null;
    MaterialDialog displaceMenHint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        vehicleAddLayoutBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.six_vehicle_add_layout,
                null,
                false);

        initView(R.drawable.six_back, R.string.add_car_info_title, vehicleAddLayoutBinding.getRoot());

        vehicleAddLayoutBinding.carNumLayout.txtCarPlate.setOnClickListener(this);
        vehicleAddLayoutBinding.brandArea.setOnClickListener(this);
        vehicleAddLayoutBinding.modelArea.setOnClickListener(this);
        vehicleAddLayoutBinding.sellerYearArea.setOnClickListener(this);
        vehicleAddLayoutBinding.gearBoxArea.setOnClickListener(this);
        vehicleAddLayoutBinding.btnAddCar.setOnClickListener(this);
        // 未选择排量单位时，点击排量输入框提示先选择单位
        vehicleAddLayoutBinding.txtCarDisplacemen.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only to ACTION_DOWN, so each touch gives at most one hint; returning
                // false leaves the touch to the EditText as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (StringUtils.isEmpty(displacemen_enter)) {
                        showSelectDisplaceMen();
                    }
                }
                return false;
            }
        });
        vehicleAddLayoutBinding.carDisplacemenEnter.setOnClickListener(this);
        // The plate is also uppercased in submit() before use.
        vehicleAddLayoutBinding.carNumLayout.etCarPalte.setTransformationMethod(new AllCapTransformationMethod());
        vehicleAddLayoutBinding.carNumLayout.etCarPalte.setKeyListener(new InputKey(InputKey.validChars));
        vehicleAddLayoutBinding.etVin.setTransformationMethod(new AllCapTransformationMethod());
        vehicleAddLayoutBinding.etVin.setKeyListener(new InputKey(InputKey.validChars));
        // A full VIN is looked up (VINInterface); what it tells fills the year, gearbox and displacement not yet chosen.
        vehicleAddLayoutBinding.etVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves exactly 17 characters sends a lookup; shorter or longer
                // text sends nothing.
                if (s.length() == 17) {
                    Map<String, String> params = new ArrayMap<>();
                    params.put("vin", s.toString().toUpperCase());
                    new VINInterface(VehicleAddActivity.this).queryVIN(params, new BaseInterface.HttpResponseEntityCallBack<List<VINInfo>>() {
                        @Override
                        public void onResponse(int code, String msg, final List<VINInfo> data) {
                            // Only a success code with at least one result is used, and only the
                            // first entry; the fill is posted to the UI thread because it changes
                            // views.
                            if (code == 0 && !data.isEmpty()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fillByVin(data.get(0));
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Subscribes to events 7 (car created) and 16 (model list); the subscription is dropped in
        // onDestroy.
        vehicleLogic.addListener1(this, 7, 16);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof VehicleLogic) {
            // Every VehicleLogic event ends the progress dialog; args[0] must be the result code
            // as a String.
            dismissProgressDialog();
            int code = Integer.parseInt((String) args[0]);
            switch (eventID) {
                case 7:
                    if (code == 0) {
                        showToast(R.string.car_create_suc);
                        skipActivity(ConnectorActivateActivity.class);
                    }
                    else if(code == -1){
                        showToast("该车牌号码已经存在,请修改车牌号码重新添加");
                    }
                    else {
                        showToast(R.string.car_create_fail);
                    }
                    break;
                case 16:
                    if (code == 0) {
                        List<CarModel> carModels = (List<CarModel>) args[1];
                        showCarModelDialog(carModels);
                    } else if (code == ServerReturnCode.NO_DATA) {
                        vehicleAddLayoutBinding.txtModel.setText(vehicleAddLayoutBinding.txtBrand.getText());
                    } else {
                        showToast("车型加载失败，请重试");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_add_car:
                submit();
                break;
            case R.id.brand_area:
                showActivityForResult(CarBrandActivity.class, REQUEST_BRAND);
                break;
            case R.id.model_area:
                if (selectCarSeries == null) {
                    showToast("请先选择车辆品牌");
                } else {
                    Map<String, String> params = new HashMap<>();
                    // Model lookup is keyed on the detailId of the chosen series.
                    params.put("lan_id_or_name", "CN");
                    params.put("detailId", selectCarSeries.detailId);
                    vehicleLogic.getCarModel(params);
                    showProgressDialog(R.string.loading);
                }
                break;
            case R.id.seller_year_area:
                showSelectYearDialog();
                break;
            case R.id.gear_box_area:
                showGearBox();
                break;
            case R.id.car_displacemen_enter:            // 排量
                showDisplacement();
                break;
            case R.id.txt_car_plate:
                showActivityForResult(CarPlateActivity.class, REQUEST_PLATE);
                break;
        }
    }

    /**
     * Keeps the shown hint in a field so a new hint replaces the previous one on repeated touches.
     */
    void showSelectDisplaceMen() {
        // A hint that is still showing is dismissed only while the activity is alive; a new hint
        // is built either way.
        if (null != builder) {
            if (!VehicleAddActivity.this.isFinishing()) {
                if (displaceMenHint != null) {
                    displaceMenHint.dismiss();
                }
                builder = null;
            }
        }
        builder = new MaterialDialog.Builder(this);
        displaceMenHint = builder.title(R.string.diag_alert_title_info)
                .content(R.string.select_displacemen_tishi)
                .positiveText(R.string.know)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void fillByVin(VINInfo info) {
        // Each field is filled only while it is still empty, so choices the user has already made
        // are kept.
        if (StringUtils.isEmpty(vehicleAddLayoutBinding.txtSellerYear.getText().toString()) && info.getSCNF() != null) {
            vehicleAddLayoutBinding.txtSellerYear.setText(info.getSCNF());
        }
        if (StringUtils.isEmpty(car_gearbox_type) && info.getBSQLX() != null) {
            // A BSQLX text containing "手动" gives "0" (manual); any other non-null text gives "1"
            // (automatic).
            car_gearbox_type = info.getBSQLX().contains("手动") ? "0" : "1";
            vehicleAddLayoutBinding.txtGearBox.setText("0".equals(car_gearbox_type) ? R.string.gear_box_manual : R.string.gear_box_automatic);
        }
        if (StringUtils.isEmpty(displacemen_enter) && info.getPL() != null) {
            // A JQXS equal to "涡轮增压" gives unit "T", anything else "L"; the displacement number is
            // then overwritten with PL.
            displacemen_enter = "涡轮增压".equals(info.getJQXS()) ? "T" : "L";
            vehicleAddLayoutBinding.carDisplacemenEnter.setText(displacemen_enter);
            vehicleAddLayoutBinding.txtCarDisplacemen.setText(info.getPL());
        }
    }

    private void showDisplacement() {
        // The current unit text is looked up in items to preselect a row; -1 leaves none selected.
        final String[] items = new String[]{"L", "T"};// 0表示L，1表示T
        new MaterialDialog.Builder(this).title(R.string.car_displacemen)
                .items(items).itemsCallbackSingleChoice(selectItem(
                vehicleAddLayoutBinding.carDisplacemenEnter.getText().toString(), items),
                new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, final int which,
                                               CharSequence text) {
                        displacemen_enter = text.toString();
                        vehicleAddLayoutBinding.carDisplacemenEnter.setText(text);
                        return false;
                    }
                }).show();
    }

    private void submit() {
        // Checks run in a fixed order and the first one that fails shows its message and stops the
        // submit.
        String carPlatePre = vehicleAddLayoutBinding.carNumLayout.txtCarPlate.getText().toString();
        if (StringUtils.isEmpty(carPlatePre)) {
            showToast(R.string.please_select_car_region);
            return;
        }
        String carPlate = vehicleAddLayoutBinding.carNumLayout.etCarPalte.getText().toString().toUpperCase();
        if (StringUtils.isEmpty(carPlate)) {
            showToast(R.string.car_pl_plate);
            return;
        }
        String platename = carPlatePre + carPlate;
        // Compares the joined prefix and number with the plates of cars already known to
        // VehicleLogic.
        if (vehicleLogic.hasCurPlateNum(platename)) {
            showToast(R.string.car_the_same);
            return;
        }
        String carBrand = vehicleAddLayoutBinding.txtBrand.getText().toString();
        if (StringUtils.isEmpty(carBrand)) {
            showToast(R.string.car_pl_brand);
            return;
        }
        // The shown model name is what goes to the server as car_type_id.
        String car_type_id = vehicleAddLayoutBinding.txtModel.getText().toString();
        if (StringUtils.isEmpty(car_type_id)) {
            showToast(R.string.car_pl_model);
            return;
        }
        String proYear = vehicleAddLayoutBinding.txtSellerYear.getText().toString();
        if (StringUtils.isEmpty(proYear)) {
            showToast(R.string.car_pl_sell_year);
            return;
        }
        if (StringUtils.isEmpty(car_gearbox_type)) {
            showToast(R.string.car_pl_gear_box);
            return;
        }
        if (StringUtils.isEmpty(displacemen_enter)) {
            showToast(R.string.please_ok_select_displacement);
            return;
        }
        String displancemen = vehicleAddLayoutBinding.txtCarDisplacemen.getText().toString();
        if (StringUtils.isEmpty(displancemen)) {
            showToast(R.string.car_pl_disp);
            return;
        }
        try {
            // Parses the number and accepts only 0 < value <= 10: "1.6" passes, "0" and "12" show
            // the range message, and "abc" falls into the catch.
            float car_disp = Float.parseFloat(displancemen);
            if (!(car_disp > 0 && car_disp <= 10)) {
                showToast(R.string.car_pl_disp_how);
                return;
            }
        } catch (Exception e) {
            showToast("排量格式输入不正确");
            return;
        }
        // Float.parseFloat accepts ".5" and "2.", so leading and trailing dots are rejected here
        // separately.
        if (".".equals(displancemen.subSequence(0, 1))) {
            showToast(R.string.pl_specification);
            return;
        }
        if (displancemen.startsWith(".") || displancemen.endsWith(".")) {
            showToast(R.string.pl_specification);
            return;
        }
        // Normalises to one decimal form: "2" becomes "2.0", and with unit "T" the value sent is
        // "2.0T".
        if (!displancemen.contains(".")) {
            displancemen = String.format("%s.0", displancemen);
        }
        displancemen = String.format("%s%s", displancemen, displacemen_enter);
        String carVin = vehicleAddLayoutBinding.etVin.getText().toString().toUpperCase();

        if (StringUtils.isEmpty(carVin)) {
            showToast("请填写VIN码");
        } else {
            // The VIN must be exactly 17 characters; longer input is rejected too.
            if (carVin.length() != 17) {
                showToast("VIN 不能少于17位");
            } else if (vehicleLogic.hasSameVin(carVin)) {
                showToast("你已经有相同VIN码的车了,一个VIN码只能绑定一辆车");
            } else {
                Map<String, String> params = new ArrayMap<>();
                params.put("mine_car_plate_num", platename.toUpperCase());
                // A non-empty parentId means the pick is a sub-type: the parent gives
                // car_series_id and its name, and the pick gives the sub-type fields.
                String parentId = selectCarSeries.parentId;
                if (!StringUtils.isEmpty(parentId)) {
                    params.put("car_series_id", parentId);
                    params.put("car_sub_type_id", selectCarSeries.carSeriesId);
                    params.put("car_sub_type_name", selectCarSeries.carSeriesName);
                    params.put("car_series_name", parentCarSeries.carSeriesName);
                } else {
                    //如果没有子车型，car_series_id取车品牌id
                    params.put("car_series_id", selectCarSeries.carSeriesId);
                    params.put("car_series_name", selectCarSeries.carSeriesName);
                }
                params.put("auto_code", selectCarSeries.autoCode);
                params.put("car_type_id", car_type_id);
                params.put("car_brand_vin", carVin);
                params.put("car_producing_year", proYear);
                params.put("car_displacement", displancemen);
                params.put("car_gearbox_type", car_gearbox_type);
                // The car is created only after confirmation; the outcome comes back as event 7.
                new MaterialDialog.Builder(this).content(R.string.add_car_tishi).negativeText(R.string.Cancel).
                        positiveText(R.string.Ok).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        vehicleLogic.createCar(params);
                        showProgressDialog(R.string.loading);
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }

    private void showSelectYearDialog() {
        // The list runs from next year down to 2008: with current year Y it has Y + 1 - 2008 + 1
        // entries, newest first.
        String curYear = DateUtil.getDateTime("yyyy", new Date());
        int maxYear = Integer.parseInt(curYear) + 1;
        int minYear = 2008;
        int length = maxYear - minYear + 1;
        final String[] years = new String[length];
        for (int i = 0; i < length; i++) {
            years[i] = String.valueOf(maxYear - i);
        }
        // Built once, so the preselected year is the one in the field when the dialog is first
        // opened.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this).title(R.string.car_years)
                    .items(years)
                    .itemsCallbackSingleChoice(selectItem(vehicleAddLayoutBinding.txtSellerYear.getText().toString(), years), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            vehicleAddLayoutBinding.txtSellerYear.setText(years[which]);
                            return false;
                        }
                    }).build();
        }
        if (!this.isFinishing())
            dialog.show();
    }

    private void showCarModelDialog(final List<CarModel> carModels) {
        // Closes a model dialog that is still showing before a new list replaces it.
        if (modelDiag != null && modelDiag.isShowing()) {
            modelDiag.dismiss();
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).title(R.string.car_model)
                .items(vehicleLogic.getCarModelNames(carModels)).itemsCallbackSingleChoice(selectItem(vehicleAddLayoutBinding.txtModel.getText().toString(),
                        vehicleLogic.getCarModelNames(carModels)), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView,
                                               int which, CharSequence text) {
                        // Stores the chosen model's carType in the model field.
                        vehicleAddLayoutBinding.txtModel.setText(carModels.get(which).carType);
                        return false;
                    }
                });
        modelDiag = builder.build();
        if (!this.isFinishing())
            modelDiag.show();
    }

    /**
     * Returns the index of the first entry equal to item, or -1 when item is empty or absent;
     * material-dialogs treats -1 as no preselection.
     */
    private int selectItem(String item, CharSequence... items) {
        int i_ = -1;
        if (StringUtils.isEmpty(item)) {
            return i_;
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].toString().equals(item)) {
                    i_ = i;
                    return i_;
                }
            }
        }
        return i_;
    }

    private void showGearBox() {
        final String[] items = new String[]{resources.getString(R.string.gear_box_manual),
                resources.getString(R.string.gear_box_automatic)};// 手动、自动
        new MaterialDialog.Builder(this).title(R.string.car_gear_box)
                .items(items).itemsCallbackSingleChoice(selectItem(vehicleAddLayoutBinding.txtGearBox.getText().toString(), items),
                new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, final int which,
                                               CharSequence text) {
                        // The row index is the code: row 0 (manual) gives "0" and row 1
                        // (automatic) gives "1", the same codes fillByVin uses.
                        car_gearbox_type = "" + which;
                        vehicleAddLayoutBinding.txtGearBox.setText(items[which]);
                        return false;
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns without an intent changes nothing; resultCode is not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_BRAND:
                selectCarSeries = (CarSeries) data.getSerializableExtra("data");
                parentCarSeries = (CarSeries) data.getSerializableExtra("data_parent");
                // The model is cleared only when the brand name actually changes, since a model
                // belongs to its brand.
                if (!selectCarSeries.carSeriesName.equals(vehicleAddLayoutBinding.txtBrand.getText().toString())) {
                    vehicleAddLayoutBinding.txtBrand.setText(selectCarSeries.carSeriesName);
                    vehicleAddLayoutBinding.txtModel.setText("");
                }
                break;
            case REQUEST_PLATE:
                // The plate prefix is updated only when the picker sent one back.
                if (data.hasExtra("data")) {
                    String carPlatePre = data.getStringExtra("data");
                    vehicleAddLayoutBinding.carNumLayout.txtCarPlate.setText(carPlatePre);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops VehicleLogic events from reaching this destroyed activity.
        vehicleLogic.removeListener(this);
    }
}
