package com.renvenix.golo3.car.vehicle.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.bht.R;
import com.renvenix.golo3.diag.ConfigFileDownloadFinishReceiver;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiag;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiagData;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.VehicleConfigTools;

/**
 * A step of the dynamic vehicle configuration that needs the user: extras "conditionId" and
 * "value" (the comma-separated choices). Each pick goes to followingDynamicConfig until the server
 * ends the configuration; then the current car's config package is downloaded as in
 * VehicleConfigTools (the EOBD package when it failed), and the screen stays until the download
 * reports "configfile_download_finish".
 */
public class VehicleDynamicConfigFollowingActivity extends BaseActivity implements AdapterView.OnItemClickListener, Runnable {
    private VehicleConfigInterface configManager;
    private ConfigFileDownloadFinishReceiver finishReceiver;
    private CarCord car;
    private ListView choices;
    private String conditionId;
    private String[] values;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        car = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        if (car == null) {
            showToast(R.string.getcarfailed);
            finishActivity();
            return;
        }
        initView(R.drawable.six_back, R.string.vehicle_config_file, R.layout.six_dynamic_config_layout);
        choices = (ListView) findViewById(R.id.config_choices);
        choices.setOnItemClickListener(this);
        configManager = new VehicleConfigInterface(this);
        finishReceiver = new ConfigFileDownloadFinishReceiver(this);
        // Registered directly: BroadCastRegistUtils keys receivers by class, and CarConfigActivity
        // underneath registers the same class.
        registerReceiver(finishReceiver, new IntentFilter("configfile_download_finish"));
        showStep(getIntent().getStringExtra("conditionId"), getIntent().getStringExtra("value"));
    }

    private void showStep(String conditionId, String value) {
        this.conditionId = conditionId;
        values = value == null ? new String[0] : value.split(",");
        choices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, values));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showProgressDialog(R.string.loading);
        configManager.followingDynamicConfig(conditionId, values[position], new BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData>() {
            @Override
            public void onResponse(final int code, String msg, final OneKeyDiagData result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        next(code, result);
                    }
                });
            }
        });
    }

    private void next(int code, OneKeyDiagData result) {
        OneKeyDiag diag = code == 0 && result != null ? result.getOneKeyDiag() : null;
        if (diag != null && diag.getEndFlag() == 1) {
            dismissProgressDialog();
            showStep(diag.getConditionId(), diag.getValue());
        } else if (diag != null && diag.getEndFlag() == 0) {
            VehicleConfigTools.saveConfigSuccessState(car.getSerial_no(), true);
            VehicleConfigTools.downloadConfigSuccessFile(configManager, car.getSerial_no(), car.getAuto_code());
        } else {
            VehicleConfigTools.saveConfigSuccessState(car.getSerial_no(), false);
            VehicleConfigTools.downloadConfigFailedOrOBDFile(configManager, car.getSerial_no(), car.getAuto_code(), car.getAuto_code());
        }
    }

    /** The download finished. */
    @Override
    public void run() {
        dismissProgressDialog();
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }
}
