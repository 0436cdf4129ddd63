/*
 * Gates vehicle-dependent actions on the state held by the shared VehicleLogic singleton. A
 * callback runs only once the user has a car, and for the serial checks only once the car record
 * carries a serial number. When a check fails, hasCar and hasSerial show a confirm dialog whose
 * positive button opens the add-vehicle or connector-activation screen, while isActionSerial opens
 * the activation screen directly. In every failing case the callback is not run, so the caller
 * must trigger the action again after the user returns.
 */
package com.velneria.utils;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.VehicleAddActivity;

public final class VehicleUtils {


    /**
     * 是否有车辆，如果有执行run
     */
    public static void hasCar(final BaseActivity baseActivity, final Runnable callBack) {
        // The singleton is looked up on each call, so the check reflects the car state at the
        // moment of the call.
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        if (!vehicleLogic.isHasCar()) {
            // Only the positive button has a handler: it starts VehicleAddActivity and then
            // dismisses the dialog.
            new MaterialDialog.Builder(baseActivity)
                    .title(R.string.diag_alert_title_info)
                    .content(R.string.index_add_car_tishi)
                    .negativeText(R.string.Cancel)
                    .positiveText(R.string.vehicle_immediately_add)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            baseActivity.showActivity(VehicleAddActivity.class);
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Unlike the final branch of hasSerial, there is no null check here, so callBack must
            // be non-null.
            callBack.run();
        }
    }

    /**
     * 是否有绑定序列号，没有，执行激活，执行callBack
     */
    public static void hasSerial(final BaseActivity baseActivity, final Runnable callBack) {
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        if (!vehicleLogic.isHasCar()) {
            new MaterialDialog.Builder(baseActivity)
                    .title(R.string.diag_alert_title_info)
                    .content(R.string.index_add_car_tishi)
                    .negativeText(R.string.Cancel)
                    .positiveText(R.string.vehicle_immediately_add)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            baseActivity.showActivity(VehicleAddActivity.class);
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // This branch is reached only after isHasCar() passed. The current car's serial number
            // then decides between the activation prompt and the callback.
            final CarCord curCarCor = vehicleLogic.getCurrentCarCord();
            if (StringUtils.isEmpty(curCarCor.getSerial_no())) {
                new MaterialDialog.Builder(baseActivity)
                        .title(R.string.diag_alert_title_info)
                        .content(R.string.index_add_car_tishi)
                        .negativeText(R.string.Cancel)
                        .positiveText(R.string.connector_immediately_activation)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                final Intent intent = new Intent(baseActivity, ConnectorActivateActivity.class);
                                // The current car record travels under the car_cord extra, the
                                // same key that isActionSerial uses.
                                intent.putExtra("car_cord", curCarCor);
                                baseActivity.showActivity(intent);
                                dialog.dismiss();
                            }

                        })
                        .show();
            } else {
                // Only this path tolerates a null callBack, so hasSerial can also be used purely
                // as a prompt.
                if (callBack != null)
                    callBack.run();
            }
        }
    }

    /**
     * Applies the serial check to the current car from VehicleLogic. Unlike hasSerial, it does not
     * first verify that a car exists.
     */
    public static void isActionSerial(BaseActivity baseActivity, final Runnable callBack){
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        CarCord mCarCord = vehicleLogic.getCurrentCarCord();
        isActionSerial(baseActivity,mCarCord,callBack);
    }

    public static void isActionSerial(BaseActivity baseActivity,final CarCord mCarCord,final Runnable callBack){
        // No dialog is shown here: an empty serial starts ConnectorActivateActivity at once
        // through startActivity rather than showActivity. Both mCarCord and callBack must be
        // non-null.
        if(StringUtils.isEmpty(mCarCord.getSerial_no())){
            Intent intent = new Intent(baseActivity, ConnectorActivateActivity.class);
            intent.putExtra("car_cord", mCarCord);
            baseActivity.startActivity(intent);
        }else{
            callBack.run();
        }
    }

}
