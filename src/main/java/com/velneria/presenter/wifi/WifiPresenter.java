/*
 * Drives the Wi-Fi hotspot screen of the current car's device through DeviceLogic. It checks
 * whether the device supports the new mode, reads the hotspot state, switches the hotspot on or
 * off, and resets it. loadData starts a chain: the support reply (event 1) either requests the
 * state (event 5) or shows the old-mode view. Switch results arrive as event 2 and reset results
 * as event 3. initOpenState holds the last confirmed hotspot state, and isGetState lets one
 * setWIfiHot call pass without sending a request.
 */
package com.velneria.presenter.wifi;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;

import java.util.List;
import java.util.Map;

public class WifiPresenter implements WifiSettingContract.Presenter, PropertyListener {


    /**
     * Set from the event-5 read and inverted on each successful switch reply; failed switches
     * restore the view from it.
     */
    boolean initOpenState;
    /**
     * When true, the next setWIfiHot call sends nothing and only clears the flag. It is raised
     * just before the presenter calls setCheck itself, so a switch change made that way is not
     * sent as a request if the view routes it back to setWIfiHot.
     */
    boolean isGetState;
    boolean isSupport;
    WifiSettingContract.View iWifiSettingView;
    DeviceLogic deviceLogic;
    public CarCord carCord;

    public WifiPresenter(WifiSettingContract.View wifiSettingView){
        this.iWifiSettingView = wifiSettingView;
        deviceLogic = new DeviceLogic((Context) iWifiSettingView);
        // Registers for event ids 1, 5, 3 and 2, the ids handled in onMessageReceive.
        deviceLogic.addListener1(this, 1, 5, 3, 2);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();

    }
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... arg2) {
        if (sender instanceof DeviceLogic) {// wifi状态设置监听

            switch (eventID) {
                case 1:
                    int status = Integer.parseInt(arg2[0].toString());
                    if (status == 0) {

                        if (arg2[2] != null){
                            // arg2[2] holds the device's supported-mode list. Only an entry equal
                            // to "1" selects the new mode; a list without it, or a null value,
                            // falls back to the old-mode view.
                            if (((List<String>)arg2[2]).contains("1")){  // support new mode
                                isSupport = true;
                                getWifiState();
                            }else {
                                isSupport = false;
                                iWifiSettingView.dismissLoadView();
                                iWifiSettingView.loadOldModeView(true);
                            }
                        }else {
                            isSupport = false;
                            iWifiSettingView.dismissLoadView();
                            iWifiSettingView.loadOldModeView(true);
                        }

                    } else {
                        // arg2[1] carries the error text, and the retry reruns the whole chain
                        // from loadData.
                        iWifiSettingView.loadFail(arg2[1].toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                    break;
                case 5:
                    iWifiSettingView.dismissLoadView();
                    iWifiSettingView.loadOldModeView(false);
                    int state = Integer.parseInt(arg2[0].toString());
                    if (state == 0) {
                        int wifi_state = (Integer) arg2[2];
                        initOpenState = wifi_state == 1;
                        // Only an on state raises isGetState before setCheck; an off state leaves
                        // the flag as it was.
                        if (initOpenState) {
                            isGetState = true;
                        }
                        iWifiSettingView.setCheck(initOpenState);
                    } else {
                        iWifiSettingView.showToast(arg2[1].toString());
                    }
                    break;
                case 2:
                    iWifiSettingView.dismissProgressDialog();
                    int stateWifi = Integer.parseInt(arg2[0].toString());
                    if (stateWifi == 0) {
                        // Success inverts the stored state rather than reading isOpen, and the
                        // toast reports the new value.
                        initOpenState = !initOpenState;
                        iWifiSettingView.showToast(initOpenState ? R.string.wifi_hot_opened : R.string.wifi_hot_closed);
                    } else {
                        iWifiSettingView.showToast(arg2[1].toString());
                        // On failure the switch is set back to the stored state, with isGetState
                        // raised first as in the event-5 path.
                        isGetState = true;
                        iWifiSettingView.setCheck(initOpenState);
                    }
                    break;

                case 3:
                    iWifiSettingView.dismissProgressDialog();
                    int resetSate = Integer.parseInt(arg2[0].toString());
                    if (resetSate == 0) {
                        iWifiSettingView.showToast(R.string.reset_wifi_successful);
                    } else {
                        iWifiSettingView.showToast(arg2[1].toString());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void loadData() {
        iWifiSettingView.showLoadView(R.string.loading);
        // 获取设备支持
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", carCord.getSerial_no());
        deviceLogic.getSupport(params);

    }

    @Override
    public void setWIfiHot(boolean isOpen) {
        if (!isGetState) {
            iWifiSettingView.showProgressDialog(R.string.loading, new Runnable() {
                @Override
                public void run() {
                    deviceLogic.cannelRequest();
                }
            });
            deviceLogic.openWifiHot(carCord.getSerial_no(), isOpen);
        }
        // The flag is cleared whether or not a request was sent, so it suppresses at most one
        // call.
        isGetState = false;
    }

    @Override
    public void getWifiState() {
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", carCord.getSerial_no());
        deviceLogic.getWifiState(params);
    }

    @Override
    public void resetWifi() {
        iWifiSettingView.showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                deviceLogic.cannelRequest();
            }
        });
        deviceLogic.resetWifi(carCord.getSerial_no());
    }

    @Override
    public boolean getIsSupportNewMode() {
        return isSupport;
    }

    @Override
    public void onDestory() {
        // Unregisters this presenter and cancels any pending request; the null check covers a
        // logic object that was never created.
        if (deviceLogic != null) {
            deviceLogic.removeListener(this);
            deviceLogic.cannelRequest();
        }
    }
}
