/*
 * Shows the current vehicle's connector details and lets the user replace or unbind the connector.
 * onCreate reads the current CarCord from the shared VehicleLogic, builds a two-row list (serial
 * number and activation date) and calls loadData. The reply comes back through onMessageReceive as
 * event 52 and fills the second row via refreshUI. The replace and delete buttons open a confirm
 * dialog that sends the matching VehicleLogic request, and each reply also arrives in
 * onMessageReceive, keyed by event ID. The listener registered in onCreate is removed in
 * onDestroy.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.databinding.SixConnectorLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.model.ConnectorVersion;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 管理连接器
 */
public class ConnectorManagerActivity extends BaseActivity {

    SixConnectorLayoutBinding connectorLayoutBinding;
    private String serial_no;
    private CarCord carCord;
    private VehicleLogic vehicleLogic;
    /**
     * Rows in display order. refreshUI relies on index 1 being the activation-date row, so
     * inserting a row before it would put the date in the wrong place.
     */
    private List<BaseView> baseViews;
    /**
     * Set only by a successful event 52 reply and null until then.
     */
    private ConnectorVersion connectorVersion;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // The listener is registered before the null check below, so onDestroy still has a
        // vehicleLogic to unregister from when the activity finishes early.
        vehicleLogic.addListener1(this, 52, 38, 53);
        carCord = vehicleLogic.getCurrentCarCord();
        if (carCord == null) {
            showToast(R.string.getcarfailed);
            finishActivity();
            return;
        }
        serial_no = carCord.getSerial_no();
        connectorLayoutBinding = DataBindingUtil.inflate(inflater, R.layout
                .six_connector_layout, null, false);
        initView(R.drawable.six_back, R.string.connector_info, connectorLayoutBinding
                .getRoot());
        baseViews = new ArrayList<>();
        baseViews.add(new BaseView(this).title(R.string.serial_no).goneGuide().content
                (carCord.getSerial_no()));
        // Created without content. refreshUI fills in the date once the connector info arrives.
        baseViews.add(new BaseView(this).title(R.string.activate_date).goneGuide());
        BaseViewUtils.addItems(this, baseViews, connectorLayoutBinding.items, null);

        connectorLayoutBinding.deleteConnector.setOnClickListener(this);
        connectorLayoutBinding.changeConnector.setOnClickListener(this);

        // A serial starting with this prefix gets neither button, and every other serial shows
        // both. substring(0,5) needs at least five characters.
        if (!StringUtils.isEmpty(serial_no) && serial_no.substring(0,5).equals("97629")) {
            connectorLayoutBinding.deleteConnector.setVisibility(View.GONE);
            connectorLayoutBinding.changeConnector.setVisibility(View.GONE);
        } else {
            connectorLayoutBinding.deleteConnector.setVisibility(View.VISIBLE);
            connectorLayoutBinding.changeConnector.setVisibility(View.VISIBLE);
        }
        loadData();
    }

    private void loadData() {
        // Sends the user ID and serial number. The load view stays up until event 52 either
        // dismisses it or replaces it with a failure view.
        Map<String, String> params = new ArrayMap<>();
        params.put("cc", ApplicationConfig.getUserId());
        params.put("serialNo", carCord.getSerial_no());
        vehicleLogic.getConnectorInfo(params);
        showLoadView(R.string.loading);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate after cancelling any outstanding VehicleLogic
        // request.
        vehicleLogic.cannelRequest();
        vehicleLogic.removeListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.change_connector://更换连接器
                showNoticeDialog(1);
                break;
            case R.id.delete_connector://解除绑定连接器
                showNoticeDialog(2);
                break;
            default:
                break;
        }
    }

    /**
     * 显示更换或解除连接器的提示对话框
     */
    private void showNoticeDialog(final int type) {
        // Any type other than 1 or 2 leaves both resource IDs at 0.
        int title = 0;
        int content = 0;

        if (type == 1) {
            title = R.string.change_connector_confirm;
            content = R.string.replace_connector_remind;
        } else if (type == 2) {
            title = R.string.delete_connector_confirm;
            content = R.string.unregister_golobox_remind;
        }
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Both requests are keyed by mine_car_id. Type 1 adds serial_no and calls
                        // replaceConnector; type 2 adds is_delete=1 and calls deleteCarArchive.
                        Map<String, String> params = new ArrayMap<>();
                        params.put("mine_car_id", carCord.getMine_car_id());
                        if (type == 1) {
                            params.put("serial_no", carCord.getSerial_no());
                            vehicleLogic.replaceConnector(params);
                        } else if (type == 2) {
                            params.put("is_delete", "1");
                            vehicleLogic.deleteCarArchive(params);
                        }
                        // The Runnable handed to the progress dialog cancels the outstanding
                        // VehicleLogic request.
                        showProgressDialog(R.string.loading, new Runnable() {
                            @Override
                            public void run() {
                                vehicleLogic.cannelRequest();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof VehicleLogic) {
            // args[0] must be a numeric String, with 0 meaning success; a non-numeric value makes
            // parseInt throw.
            int code = Integer.parseInt((String) args[0]);
            switch (eventID) {
                case 38:
                    // On success, shows the unbind-success text and closes the screen; otherwise
                    // it only shows a failure toast.
                    dismissLoadView();
                    if (code == 0) {
                        showToast(R.string.unregister_golo_suc);
                        finishActivity();
                    } else
                        showToast(R.string.unregister_golo_fail);
                    break;
                case 53://更换连接器
                    dismissLoadView();
                    if (code == 0) {
                        showToast(R.string.replace_connector_success);
                        // After a successful replace, moves on to ConnectorActivateActivity; on
                        // failure, shows the server message carried in args[1].
                        skipActivity(ConnectorActivateActivity.class);
                    } else {
                        String msg = (String) args[1];
                        showToast(msg);
                    }
                    break;
                case 52:
                    if (code == 0) {
                        // args[1] carries the ConnectorVersion. On failure, the retry click runs
                        // loadData again, which re-sends the request and shows the load view.
                        connectorVersion = (ConnectorVersion) args[1];
                        dismissLoadView();
                        refreshUI();
                    } else {
                        loadFail(getString(R.string.load_data_failed), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 刷新界面
     */
    private void refreshUI() {
        if (connectorVersion != null) {
            // Fills the activation-date row with the registration time; a null version leaves the
            // row blank.
            baseViews.get(1).content(connectorVersion.getRegTime());
        }
    }
}
