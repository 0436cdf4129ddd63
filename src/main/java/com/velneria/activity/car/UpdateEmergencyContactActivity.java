/*
 * Lets the user change one emergency contact number held in an SmsNotifyEntitiy passed in through
 * the intent, at the index given by "position_contact". On save, a new number that passes the
 * format check and is not already in the entity is sent to CarNotifySettingLogic together with the
 * old number, the item id and the current car's serial number. The reply comes back as event 6 in
 * onMessageReceive. On success the entity is updated and handed back to the caller as the activity
 * result.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixUpdateEmergencyContactLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;

import java.util.Map;

public class UpdateEmergencyContactActivity extends BaseActivity {

    SixUpdateEmergencyContactLayoutBinding binding;
    SmsNotifyEntitiy smsNotifyEntitiy;
    CarNotifySettingLogic carNotifySettingLogic;
    /**
     * The number as it was on entry, sent as old_mobile so the server knows which contact to
     * replace.
     */
    String contact;
    int position_contact;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent; the value goes unchecked to getContact and
        // replaceContact.
        position_contact = intent.getIntExtra("position_contact", -1);
        smsNotifyEntitiy = (SmsNotifyEntitiy)intent.getSerializableExtra("data");
        carNotifySettingLogic = new CarNotifySettingLogic(this);
        // Subscribes to event 6 before any request can be sent, so the update reply reaches
        // onMessageReceive.
        carNotifySettingLogic.addListener(this, 6);
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.six_update_emergency_contact_layout,
                null,
                false);
        initView(R.drawable.six_back, R.string.sms_contact, binding.getRoot());
        contact = smsNotifyEntitiy.getContact(position_contact);
        binding.contact.setText(contact);
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(v.getId()){
                    case R.id.save:
                        String phone =  binding.contact.getText().toString();
                        if(!Utils.isMobileNO2Contact(phone)){
                            showToast(R.string.phone_format_error);
                        }else if(smsNotifyEntitiy.isContains(phone)){
                            showToast(R.string.contact_is_exits);
                        }else{
                            showProgressDialog(getString(R.string.loading));
                            Map<String, String> params = new ArrayMap<>();
                            params.put("item_id", String.valueOf(smsNotifyEntitiy.item_id));
                            params.put("mobile", phone);
                            params.put("old_mobile", contact);
                            // The serial number comes from the car currently selected in the
                            // shared VehicleLogic instance.
                            params.put("serial_no", Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getSerial_no());
                            carNotifySettingLogic.updateEmergencyContact(params);
                        }
                        break;
                }
            }
        });
    }
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if(sender instanceof CarNotifySettingLogic) {
            switch (eventID) {
                case 6: {
                    dismissProgressDialog();
                    // args[0] carries the result code as text; a non-numeric value makes
                    // Integer.valueOf throw.
                    int  code = Integer.valueOf(args[0].toString());
                    if(code == 0) {
                        // Reads the input box again at reply time rather than the number that was
                        // sent.
                        smsNotifyEntitiy.replaceContact(position_contact, binding.contact.getText().toString());
                        Intent intent = new Intent();
                        // The changed entity goes back under "data", the same key it arrived
                        // under.
                        intent.putExtra("data", smsNotifyEntitiy);
                        setResult(RESULT_OK, intent);
                        finishActivity();
                        showToast(R.string.save_successful);
                    }else{
                        showToast(R.string.save_fail);
                    }
                }break;
            }
        }
    }
}
