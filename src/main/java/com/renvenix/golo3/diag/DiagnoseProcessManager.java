package com.renvenix.golo3.diag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.receiver.UpgradeDownloadBINReceiver;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.car.CarConfigActivity;

/**
 * Starts a diagnosis on the phone. The diagnosis itself runs in the separate diagnosis app
 * (DiagnoseUtils.MASTER_PACKGE_NAME), which reports back through DiagnoseServiceUtil; this app
 * hands it the car's serial number, the config package path, the mode and the report type. A car
 * without a downloaded config package is sent to the config screen first.
 */
public class DiagnoseProcessManager {
    private DiagnoseProcessManager() {
    }

    public static DiagnoseProcessManager builder(Context context) {
        return new DiagnoseProcessManager();
    }

    /**
     * @param diagMode   one of DiagnoseUtils.DIAG_MODE_*
     * @param reportType one of the DiagnoseUtils.DIAG_RREPORT_* values
     */
    public void startDiag(final Context context, final CarCord car, int diagMode, int reportType) {
        final String serialNo = car.getSerial_no();
        if (DiagnoseUtils.queryVehicleConfigFile(serialNo) != DiagnoseUtils.VEHICLE_CONFIG_FILE_EXIST) {
            new MaterialDialog.Builder(context)
                    .content(R.string.diag_need_config)
                    .negativeText(R.string.Cancel)
                    .positiveText(R.string.car_download_config)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            context.startActivity(new Intent(context, CarConfigActivity.class).putExtra("car_cord", car));
                        }
                    }).show();
            return;
        }
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(DiagnoseUtils.MASTER_PACKGE_NAME);
        if (intent == null) {
            Utils.showToast(context, R.string.diag_app_not_installed);
            return;
        }
        intent.putExtra("serial_no", serialNo)
                .putExtra("config_path", DiagnoseUtils.queryVehicleConfigFilePath(serialNo))
                .putExtra("diag_mode", diagMode)
                .putExtra("report_type", String.valueOf(reportType));
        // The diagnosis app first writes the configured diagnosis package (its INI's version) into the
        // connector and reports that as DownloadBin progress (DiagnoseServiceUtil); the calling screen
        // shows it and, when done, tells the server the version the connector holds.
        final DiagnoseProcessHandler handler = new DiagnoseProcessHandler();
        handler.addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                handler.deleteEventListener(this);
                UpgradeDownloadBINReceiver receiver = new UpgradeDownloadBINReceiver(serialNo, ((ConfigINIBean) event.getResult()).getVersion());
                IntentFilter filter = new IntentFilter(UpgradeDownloadBINReceiver.DOWNLOADBIN_UPGRADE_PROGRESS);
                filter.addAction(UpgradeDownloadBINReceiver.DOWNLOADBIN_UPGRADE_COMPLETE);
                filter.addAction(UpgradeDownloadBINReceiver.DOWNLOADBIN_UPGRADE_ERROR);
                context.registerReceiver(receiver, filter);
                UpgradeDownloadBINReceiver.isRegister = true;
                context.startActivity(intent);
            }
        }, DiagnoseProcessHandler.QUERY_CONFIG_INI_CMD);
        handler.getConfigedINIInfo(serialNo);
    }
}
