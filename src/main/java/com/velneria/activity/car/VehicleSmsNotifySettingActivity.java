/*
 * Lists SMS notification settings. onCreate asks SmsNotifyPresenter for the data, and the
 * presenter hands it back through refreshAdvert, which fills SmsNotifyAdapter. An edit on the
 * emergency contact screen returns here with request code 100, and the changed entity goes back to
 * the presenter.
 */
package com.velneria.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.bht.R;
import com.velneria.RecyclerViewNoRefreshActivity;
import com.velneria.presenter.vehicle.SmsNotifyContract;
import com.velneria.presenter.vehicle.SmsNotifyPresenter;

import java.util.List;

public class VehicleSmsNotifySettingActivity extends RecyclerViewNoRefreshActivity implements SmsNotifyContract.View {

    /**
     * Request code the emergency contact screen must be started with for its result to be applied
     * in onActivityResult.
     */
    public static final int INTENT_EMERGENCY_CONTACT_REQUEST_CODE = 100;

    SmsNotifyContract.Presenter presenter;

    SmsNotifyAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, R.string.sms_notify_setting, 0);
        presenter = new SmsNotifyPresenter(this);
        presenter.getSmsData();
    }

    @Override
    public void refreshAdvert(List<SmsNotifyEntitiy> datas) {
        // The adapter is made on the first data delivery; later deliveries only swap the rows.
        if (adapter == null) {
            adapter = new SmsNotifyAdapter(this, presenter, datas);
            setAdapter(adapter);
        } else {
            adapter.setNewData(datas);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == INTENT_EMERGENCY_CONTACT_REQUEST_CODE) {
                    // The returned entity travels in the "data" extra and is handed to the
                    // presenter's replectEntity.
                    SmsNotifyEntitiy smsNotifyEntitiy = (SmsNotifyEntitiy) data.getSerializableExtra("data");
                    ((SmsNotifyPresenter) presenter).replectEntity(smsNotifyEntitiy);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter, through onDestory, that the screen is gone.
        presenter.onDestory();
    }
}
