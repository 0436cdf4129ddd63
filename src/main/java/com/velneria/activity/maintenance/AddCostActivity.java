/*
 * Builds one or two forms as tab pages and saves the edited record through CarmaintenanceLogic.
 * onCreate picks the forms from the incoming record. No record means both tabs with new records, a
 * record with an oil id means the fuel tab only, and any other record means the fee tab only. form
 * stamps each record with the current car and a default date and tags its submit button with that
 * record, so onClick can tell which form was submitted. Replies reach onMessageReceive, which
 * hands them to AddInspectionActivity.saved.
 */
package com.velneria.activity.maintenance;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.databinding.SixAddCostNomalBinding;
import com.renvenix.golo3.databinding.SixAddCostOilBinding;
import com.renvenix.golo3.six.control.TabActivity;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a cost record of the current car, in two tabs: fees (parking, road and bridge tolls,
 * repairs) and fuel (total, fuel grade, price per litre). Editing the CostRecordEntity in extra
 * "data" shows only its own form. Closes with RESULT_OK once saved.
 */
public class AddCostActivity extends TabActivity {
    private SixAddCostNomalBinding feeBinding;
    private SixAddCostOilBinding oilBinding;
    private CarmaintenanceLogic logic;
    /**
     * Each of these stays null when its tab is not built.
     */
    private CostRecordEntity fee, oil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logic = new CarmaintenanceLogic(this);
        // Both message IDs are subscribed, and onMessageReceive handles any CarmaintenanceLogic
        // message the same way.
        logic.addListener1(this, CarmaintenanceLogic.ADD_INSURANCE, CarmaintenanceLogic.SET_MAINTEN_ADD);
        CostRecordEntity data = (CostRecordEntity) getIntent().getSerializableExtra("data");
        // The current car's id is read once here and form stamps it onto every record.
        String mineCarId = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getMine_car_id();
        // Today's date is used only for a record that has no date yet.
        String today = DateUtil.formatInternailYMD(System.currentTimeMillis(), false);
        List<View> views = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // The two conditions split the cases: a null data makes both true, an empty oil id makes
        // only this one true, and a non-empty oil id makes only the next one true.
        if (data == null || StringUtils.isEmpty(data.getOil_id())) {
            // Editing reuses the passed record itself, so the form is bound to it and its changes
            // are made on that record.
            fee = data != null ? data : new CostRecordEntity();
            feeBinding = DataBindingUtil.inflate(inflater, R.layout.six_add_cost_nomal, null, false);
            views.add(form(fee, mineCarId, today, feeBinding.getRoot(), feeBinding.date, feeBinding.submit));
            feeBinding.setMaintences(fee);
            titles.add(getString(R.string.wd_tab_fee));
        }
        if (data == null || !StringUtils.isEmpty(data.getOil_id())) {
            oil = data != null ? data : new CostRecordEntity();
            oilBinding = DataBindingUtil.inflate(inflater, R.layout.six_add_cost_oil, null, false);
            views.add(form(oil, mineCarId, today, oilBinding.getRoot(), oilBinding.date, oilBinding.submit));
            oilBinding.setMaintences(oil);
            oilBinding.oilNumber.setOnClickListener(this);
            titles.add(getString(R.string.maintenance_oil_money));
        }
        // The title is add or edit depending on whether a record came in; the tab titles and views
        // are in the same order, fee before fuel.
        initTab(R.drawable.six_back, data == null ? R.string.wd_cost_add : R.string.wd_cost_edit,
                titles.toArray(new String[0]), views);
    }

    private View form(CostRecordEntity record, String mineCarId, String today, View root, View date, View submit) {
        record.setMine_car_id(mineCarId);
        if (StringUtils.isEmpty(record.getDate_time())) {
            record.setDate_time(today);
        }
        date.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Both forms' submit buttons share the id submit, so the tag lets onClick match a button
        // to its record by identity.
        submit.setTag(record);
        return root;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit) {
            // This is an identity comparison; when only the fuel form exists, fee is null and
            // never equals the tag, so the fuel branch runs.
            if (v.getTag() == fee) {
                // The fee form has no required field, and all four fees are sent as typed, empty
                // or not.
                fee.setDate_time(feeBinding.date.getText().toString());
                fee.setCar_stop_fee(feeBinding.carStopFee.getText().toString());
                fee.setCar_cross_fee(feeBinding.carCrossFee.getText().toString());
                fee.setCar_bridge_fee(feeBinding.carBridgeFee.getText().toString());
                fee.setCar_repare_fee(feeBinding.carRepareFee.getText().toString());
                showProgressDialog(R.string.loading, null);
                logic.addCost(fee);
            } else {
                // Fuel requires a total price, while the price per litre and the grade may stay
                // empty.
                if (StringUtils.isEmpty(oilBinding.totalPrice.getText().toString())) {
                    showToast(R.string.maintenance_input_money);
                    return;
                }
                oil.setDate_time(oilBinding.date.getText().toString());
                oil.setTotal_price(oilBinding.totalPrice.getText().toString());
                oil.setOil_price(oilBinding.oilPrice.getText().toString());
                oil.setOil_number(oilBinding.oilNumber.getText().toString());
                showProgressDialog(R.string.loading, null);
                logic.addCostOil(oil);
            }
        } else if (v.getId() == R.id.oil_number) {
            // The grade is picked from the wd_oil_grades array and written into the field, and
            // submit reads it back from there.
            new MaterialDialog.Builder(this).items(R.array.wd_oil_grades).itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                    oilBinding.oilNumber.setText(text);
                }
            }).show();
        } else if (v.getId() == R.id.date) {
            // The date fields of both forms share the id date and the same picker, which writes
            // into the clicked TextView.
            AddInspectionActivity.pickDate(this, (TextView) v);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
            // Handling of the reply, with its args as received, is delegated to
            // AddInspectionActivity.saved.
            AddInspectionActivity.saved(this, args);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the logic registered in onCreate.
        logic.removeListener(this);
    }
}
