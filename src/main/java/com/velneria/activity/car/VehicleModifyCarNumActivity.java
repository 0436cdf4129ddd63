/*
 * Lets the user change the plate number of one car. The car comes from the "car_cord" extra or,
 * failing that, from VehicleLogic's current car, and the screen closes if there is neither. The
 * plate is split into a region prefix, picked in CarPlateActivity and returned to
 * onActivityResult, and an upper-cased remainder typed by the user. submit checks both parts,
 * rejects a duplicate or unchanged plate, and sends updateCurrentCar. VehicleLogic event 41 with
 * code 0 then closes the screen.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixModifyCarnumBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.AllCapTransformationMethod;
import com.velneria.utils.InputKey;

import java.util.Map;

public class VehicleModifyCarNumActivity extends BaseActivity {
    SixModifyCarnumBinding sixModifyCarnumBinding;
    private VehicleLogic vehicleLogic;
    private CarCord carCord;
    /**
     * Request code for the region picker, matched again in onActivityResult.
     */
    private static final int REQUEST_PLATE = 0x65;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        if (getIntent() != null && getIntent().hasExtra("car_cord")) {
            carCord = (CarCord) getIntent().getSerializableExtra("car_cord");
        } else {
            carCord = vehicleLogic.getCurrentCarCord();
        }
        // With no car the screen closes before any layout or listener is set up.
        if (carCord == null) {
            showToast(R.string.getcarfailed);
            finishActivity();
        } else {
            sixModifyCarnumBinding = DataBindingUtil.inflate(inflater, R.layout.six_modify_carnum, null, false);
            initView(R.drawable.six_back, R.string.modify_car_num_info, sixModifyCarnumBinding.getRoot(), new int[]{});
            // 41: modify car info result
            vehicleLogic.addListener1(this, 41);
            sixModifyCarnumBinding.btnAddCar.setOnClickListener(this);
            sixModifyCarnumBinding.carNumLayout.txtCarPlate.setOnClickListener(this);
            //车牌号强制大写
            sixModifyCarnumBinding.carNumLayout.etCarPalte.setTransformationMethod(new AllCapTransformationMethod());
            //拒绝汉字输入
            sixModifyCarnumBinding.carNumLayout.etCarPalte.setKeyListener(new InputKey(InputKey.validChars));
            //处理车牌
            String plateNum[] = carCord.getPlateDetail();
            sixModifyCarnumBinding.carNumLayout.txtCarPlate.setText(plateNum[0]);
            sixModifyCarnumBinding.carNumLayout.etCarPalte.setText(plateNum[1]);
            sixModifyCarnumBinding.carNumLayout.etCarPalte.setSelection(plateNum[1].length());
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof VehicleLogic) {
            dismissProgressDialog();
            int code = Integer.parseInt((String) args[0]);
            switch (eventID) {
                case 41:
                    if (code == 0) {
                        finishActivity();
                        showToast("修改成功");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_car_plate:
                showActivityForResult(CarPlateActivity.class, REQUEST_PLATE);
                break;
            case R.id.btn_add_car:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the plate by joining prefix and upper-cased text. For example, prefix "X" and input
     * "b12" give "XB12". It stops with a toast at the first failed check.
     */
    private void submit() {
        String carPlatePre = sixModifyCarnumBinding.carNumLayout.txtCarPlate.getText().toString();
        if (StringUtils.isEmpty(carPlatePre)) {
            showToast(R.string.please_select_car_region);
            return;
        }
        String carPlate = sixModifyCarnumBinding.carNumLayout.etCarPalte.getText().toString().toUpperCase();
        if (StringUtils.isEmpty(carPlate)) {
            showToast(R.string.car_pl_plate);
            return;
        }
        String platename = carPlatePre + carPlate;
        if (vehicleLogic.hasCurPlateNum(platename)) {
            showToast(R.string.car_the_same);
            return;
        } else if (platename.equals(carCord.getMine_car_plate_num())) {
            showToast("车牌号内容没有变更");
            return;
        }
        // The dialog is shown before the request; its Runnable calls cannelRequest on
        // VehicleLogic.
        showProgressDialog(R.string.string_sending, new Runnable() {
            @Override
            public void run() {
                vehicleLogic.cannelRequest();
            }
        });
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_plate_num", platename);
        params.put("mine_car_id", carCord.getMine_car_id());
        vehicleLogic.updateCurrentCar(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case REQUEST_PLATE:
                    if (data.hasExtra("data")) {
                        String carPlatePre = data.getStringExtra("data");
                        sixModifyCarnumBinding.carNumLayout.txtCarPlate.setText(carPlatePre);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the VehicleLogic listener registered in initViews.
        super.onDestroy();
        vehicleLogic.removeListener(this);
    }

}
