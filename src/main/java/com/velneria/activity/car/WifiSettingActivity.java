/*
 * Shows a car's WiFi settings, with WifiPresenter doing the loading and device calls. onCreate
 * builds the presenter, takes the car record from it, inflates the layout and asks for data. The
 * presenter answers through loadOldModeView, which builds the rows, and through setCheck, which
 * sets the hotspot switch. In old mode the screen shows a serial number row and the name and
 * password button; the newer mode adds a hotspot switch and a reset button. onClick confirms a
 * reset or opens WiFiManagerActivity for the current car.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.databinding.SixWifiSettingBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.mine.WiFiManagerActivity;
import com.velneria.presenter.wifi.WifiPresenter;
import com.velneria.presenter.wifi.WifiSettingContract;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiSettingActivity extends BaseActivity implements WifiSettingContract.View {

    /**
     * Held as the contract type; onCreate creates a WifiPresenter for it.
     */
    WifiSettingContract.Presenter presenter;
    List<BaseView> baseViews;
    CarCord carCord;
    SixWifiSettingBinding binding;
    /**
     * Hotspot switch; it is set only when loadOldModeView builds the newer mode.
     */
    CheckBox toggleButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WifiPresenter presenter = new WifiPresenter(this);
        // carCord comes from the presenter, so the presenter must exist before the rows read the
        // serial number.
        this.carCord = presenter.carCord;
        this.presenter = presenter;
        binding = DataBindingUtil
                .inflate(inflater, R.layout.six_wifi_setting,
                        null, false);
        initView(R.drawable.six_back, R.string.golo_wifi, binding.getRoot());
        loadData();
    }

    void loadData() {
        presenter.loadData();
    }


    @Override
    public void loadOldModeView(boolean isOld) {
        if (isOld) {
            if (baseViews == null || baseViews.isEmpty()) {
                baseViews = new ArrayList<>();
                baseViews.add((new BaseView(this).title(R.string.serial_no)
                        .goneGuide().content(carCord.getSerial_no())));
                BaseViewUtils.addItems(this, baseViews, binding.items, null);
                binding.settingWifiNameAndPassword.setOnClickListener(this);
            }
        } else {
            if (baseViews == null || baseViews.isEmpty()) {
                baseViews = new ArrayList<>();
                baseViews.add((new BaseView(this).title(R.string.serial_no)
                        .goneGuide().content(carCord.getSerial_no())));
                baseViews.add(new BaseView(this).title(R.string.wifi_hot).goneGuide().content(R.layout.six_switch_btn));
                // Row 1's content view is the switch layout just added, so it is cast to CheckBox.
                // Each change of its state is then sent to the presenter.
                toggleButton = (CheckBox) baseViews.get(1).getContentView();
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        presenter.setWIfiHot(isChecked);
                    }
                });
                BaseViewUtils.addItems(this, baseViews, binding.items, new BaseViewUtils.onItemClick() {
                    @Override
                    public void click(int position, View view) {
                        // A tap anywhere on row 1 flips the switch, and that change goes through
                        // the same listener.
                        switch (position) {
                            case 1:
                                toggleButton.setChecked(!toggleButton.isChecked());
                                break;
                        }
                    }
                });
                binding.resetWifiNameAndPassword.setVisibility(View.VISIBLE);
                binding.resetWifiNameAndPassword.setOnClickListener(this);
                binding.settingWifiNameAndPassword.setOnClickListener(this);
            }
        }
    }

    @Override
    public void setCheck(boolean check) {
        // Sets the switch from the presenter's state. A change of state here also runs the
        // listener and so calls setWIfiHot.
        toggleButton.setChecked(check);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.reset_wifi_name_and_password:
                // The reset runs only after the user confirms in this dialog.
                new MaterialDialog.Builder(this)
                        .content(R.string.ok_reset_wifi_name_and_psw)
                        .negativeText(R.string.Cancel)
                        .positiveText(R.string.Ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                presenter.resetWifi();
                            }
                        })
                        .show();
                break;
            case R.id.setting_wifi_name_and_password:
                Intent intent = new Intent(this, WiFiManagerActivity.class);
                intent.putExtra("serialNo", carCord.getSerial_no());
                String belong = carCord.getBelong();
                // belong is passed as true when the car's belong is null, empty or "0", and as
                // false for any other value.
                if (belong == null || belong.equals("")
                        || belong.equals("0")) {
                    intent.putExtra("belong", true);
                } else {
                    intent.putExtra("belong", false);
                }
                // isSupport carries the presenter's flag for the newer mode.
                intent.putExtra("isSupport", presenter.getIsSupportNewMode());
                startActivity(intent);
                break;
        }
    }
}
