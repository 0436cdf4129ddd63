/*
 * Fills and saves one inspection record for the current car. onCreate either takes the record
 * passed in the intent or builds a new one dated today, stamps it with the current car and user
 * ids, and binds it to the form. The date fields open a day picker, and submit copies the form
 * into the record and hands it to CarmaintenanceLogic. The logic's reply comes back through
 * onMessageReceive to saved, which closes the screen or reports the failure. pickDate and saved
 * are static and take the screen as an argument, so any form in this package can call them.
 */
package com.velneria.activity.maintenance;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixAddInspetionBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.InspectionEnty;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.timepicker.view.TimePickerView;

import java.util.Date;

/**
 * Adds an inspection record of the current car, or edits the InspectionEnty in extra "data":
 * inspection date, next inspection date and fee. Closes with RESULT_OK once saved.
 */
public class AddInspectionActivity extends BaseActivity {
    private SixAddInspetionBinding binding;
    private CarmaintenanceLogic logic;
    private InspectionEnty record;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must be registered before addInspection is called in onClick, or the save
        // reply would not reach onMessageReceive. It is removed again in onDestroy.
        logic = new CarmaintenanceLogic(this);
        logic.addListener(this, CarmaintenanceLogic.ADD_INSURANCE);
        binding = DataBindingUtil.inflate(inflater, R.layout.six_add_inspetion, null, false);
        // A null extra means add mode, and it also selects the add or edit title on the next line.
        record = (InspectionEnty) getIntent().getSerializableExtra("data");
        initView(R.drawable.six_back, record == null ? R.string.wd_inspection_add : R.string.wd_inspection_edit, binding.getRoot());
        if (record == null) {
            record = new InspectionEnty();
            // A new record starts with today's date as its inspection date, formatted the same way
            // pickDate writes dates.
            record.setCurrent_check_date(DateUtil.formatInternailYMD(System.currentTimeMillis(), false));
        }
        // The car and user ids are overwritten even on an edited record, so it is always saved
        // under the car selected now.
        record.setMine_car_id(Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getMine_car_id());
        record.setUser_id(ApplicationConfig.getUserId());
        binding.setRecord(record);
        binding.currentDate.setOnClickListener(this);
        binding.nextDate.setOnClickListener(this);
        binding.submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit) {
            String current = binding.currentDate.getText().toString(), next = binding.nextDate.getText().toString();
            // Both dates are required and the fee is not checked. The dates are read from the
            // views rather than the record, because pickDate writes only into the TextViews.
            if (StringUtils.isEmpty(current) || StringUtils.isEmpty(next)) {
                showToast(R.string.maintenance_select_date);
                return;
            }
            record.setCurrent_check_date(current);
            record.setNext_check_date(next);
            record.setCheck_money(binding.price.getText().toString());
            // A record without a unit gets an empty string rather than null before it is sent.
            if (record.getCheck_unit() == null) {
                record.setCheck_unit("");
            }
            // The progress dialog is closed in saved, whatever the reply is.
            showProgressDialog(R.string.loading, null);
            logic.addInspection(record);
        } else if (v.getId() == R.id.current_date || v.getId() == R.id.next_date) {
            pickDate(this, (TextView) v);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        // Any event from the logic is taken as the save reply.
        if (sender instanceof CarmaintenanceLogic) {
            saved(this, args);
        }
    }

    /** Lets the user pick a day (2000 to 2030, from today) and writes it into the view as the records keep dates. */
    static void pickDate(Context context, final TextView view) {
        TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        // Years outside 2000 to 2030 cannot be chosen. With cyclic off, the wheels stop at their
        // ends instead of wrapping around.
        pvTime.setRange(2000, 2030);
        pvTime.setCyclic(false);
        pvTime.setTime(new Date());
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                view.setText(DateUtil.formatInternailYMD(date.getTime(), false));
            }
        });
        pvTime.show();
    }

    /** A maintenance form's save reply: once saved the form closes with RESULT_OK, else it says the save failed. */
    static void saved(BaseActivity form, Object... args) {
        form.dismissProgressDialog();
        // args[0] is the result code, and only the exact String "0" counts as success; a numeric 0
        // would take the failure branch.
        if ("0".equals(args[0])) {
            form.showToast(R.string.wd_saved);
            form.setResult(RESULT_OK);
            form.finishActivity();
        } else {
            form.showToast(R.string.wd_save_failed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        logic.removeListener(this);
    }
}
