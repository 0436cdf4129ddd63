/*
 * The screen settles which car to bind, shows its plate, brand and logo, then checks the two input
 * fields and hands them to VehicleLogic. The answer comes back as PRODUCT_REGIST_PRODUCT through
 * onMessageReceive, which closes the progress dialog for either outcome. The screen finishes
 * early, before any layout or listener is set up, when no car can be resolved.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixConnectoractivateLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

/**
 * Binds a connector to a car: the user types the serial number and password printed on the
 * connector, and VehicleLogic.activateConnector registers it (event 51). The car is the "car_cord"
 * extra, else the current car.
 */
public class ConnectorActivateActivity extends BaseActivity {
    private SixConnectoractivateLayoutBinding binding;
    private VehicleLogic vehicleLogic;
    private CarCord carCord;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // This is the default when the intent carries no car_cord extra.
        carCord = vehicleLogic.getCurrentCarCord();
        if (getIntent().hasExtra("car_cord")) {
            CarCord extra = (CarCord) getIntent().getSerializableExtra("car_cord");
            carCord = extra;
            // The extra is a copy; the activation must update the car held in the car list.
            for (CarCord car : vehicleLogic.getCarCords()) {
                // The loop has no break, so if several listed cars share the id, the last one
                // wins. Listed cars with a null id are skipped. With no match, the extra copy
                // itself stays as carCord.
                if (car.getMine_car_id() != null && car.getMine_car_id().equals(extra.getMine_car_id())) {
                    carCord = car;
                }
            }
        }
        // This case arises only when there is no extra and no current car.
        if (carCord == null) {
            showToast(R.string.getcarfailed);
            finishActivity();
            return;
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.six_connectoractivate_layout, null, false);
        initView(R.drawable.six_back, R.string.connector_immediately_activation, binding.getRoot());
        binding.txtBrand.setText(carCord.getMine_car_plate_num() + "  " + carCord.showBrand());
        ImageLoader.getInstance().loadImg(carCord.getLogo_url(), binding.imgCarLogo, R.drawable.default_car_logo,
                R.drawable.default_car_logo, this);
        // The click is routed to this activity's onClick, which filters by view id.
        binding.txtActivate.setOnClickListener(this);
        // The listener is registered only after carCord is known, so a reply can never arrive for
        // a screen that has no car.
        vehicleLogic.addListener(this, VehicleLogic.PRODUCT_REGIST_PRODUCT);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.txtActivate) {
            // Both fields are trimmed, so input made only of spaces counts as empty.
            String serialNo = binding.etSerialNo.getText().toString().trim();
            String password = binding.etSerialPwd.getText().toString().trim();
            // The serial number is checked before the password, so only one hint toast shows per
            // tap.
            if (StringUtils.isEmpty(serialNo)) {
                showToast(R.string.connector_input_serial_no);
            } else if (StringUtils.isEmpty(password)) {
                showToast(R.string.connector_input_serial_pwd);
            } else {
                Map<String, String> params = new ArrayMap<>();
                params.put("mine_car_id", carCord.getMine_car_id());
                params.put("serial_no", serialNo);
                params.put("password", password);
                // The car resolved above is passed along with the params: the listed object when a
                // match was found, otherwise the extra.
                vehicleLogic.activateConnector(params, carCord);
                // The dialog stays up until the PRODUCT_REGIST_PRODUCT event arrives.
                showProgressDialog(R.string.loading);
            }
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof VehicleLogic && eventID == VehicleLogic.PRODUCT_REGIST_PRODUCT) {
            dismissProgressDialog();
            // Zero means success and closes the screen. Otherwise the server message in args[1] is
            // shown, or the generic failure text when that message is empty, and the user can
            // retry.
            if (Integer.parseInt(args[0].toString()) == 0) {
                showToast(R.string.connector_activate_success);
                finishActivity();
            } else {
                showToast(StringUtils.isEmpty((String) args[1]) ? getString(R.string.connector_activate_fail) : (String) args[1]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vehicleLogic.removeListener(this);
    }
}
