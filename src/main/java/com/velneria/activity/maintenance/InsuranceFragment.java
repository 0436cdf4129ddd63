/*
 * Shows the current car's insurance records as a list grouped by year, and lets the user add,
 * edit, dial or delete them. A CarmaintenanceLogic is created in onCreateView and registered for
 * events 8 and 10. The first load asks it for the list, and results come back through
 * onMessageReceive: event 8 fills or refreshes the adapter, and event 10 removes a deleted row.
 * Add and edit both open AddInsuranceActivity with request code 1000, and a RESULT_OK return
 * requests the list again. The listener is removed in onDestroyView.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.InsuranceRecord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class InsuranceFragment extends RecyclerViewFragment {
    private VehicleLogic vehicleLogic;
    /**
     * Car whose records are listed and deleted; it is read once in onCreateView and used for every
     * later request.
     */
    private CarCord carCord;
    private CarmaintenanceLogic mCarmaintenanceLogic;
    /**
     * Stays null until the first successful list load, when setAdapter creates it.
     */
    private InsuranceAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = loadView(0);
        setEnabled(false);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
        // Subscribes this fragment to events 8 and 10, the only IDs onMessageReceive handles; this
        // must happen before fistUserLoad sends the first request.
        mCarmaintenanceLogic.addListener1(this, 8, 10);
        return v;
    }

    @Override
    public void fistUserLoad() {
        // Also runs as the retry action after a failed load, so each retry shows the loading view
        // again and sends a new request.
        super.fistUserLoad();
        showLoadView(R.string.loading);
        mCarmaintenanceLogic.getInsuranceList(carCord.getMine_car_id());
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
        }
        // Both events carry a numeric result code in args[0], where 0 means success; a non-numeric
        // value throws NumberFormatException.
        int code = Integer.parseInt(args[0].toString());
        switch (eventID) {
            case 8:
                if (code == 0) {
                    dismissLoadView();
                    // Unchecked cast: for event 8, args[1] must hold the record list.
                    List<InsuranceRecord> datas = (List<InsuranceRecord>) args[1];
                    setAdapter(datas);
                } else {
                    loadFail4ErrorCode(code, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fistUserLoad();
                        }
                    });
                }
                break;
            case 10:
                dismissProgressDialog();
                if (code == 0) {
                    // args[1] is unboxed and used as the adapter position to remove, matching the
                    // position handed to deleteInsurance.
                    adapter.remove((Integer) args[1]);
                    // After the last row is removed, the load state is reset and an empty message
                    // is shown with no retry action.
                    if (adapter.getData() == null || adapter.getData().isEmpty()) {
                        resetLoadState();
                        loadFail(getString(R.string.not_data), null);
                    } else
                        dismissLoadView();
                    baseActivity.showToast("删除成功");
                } else
                    baseActivity.showToast("删除失败");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add button and the edit action share request code 1000, so an OK return from either
        // reloads the whole list.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            mCarmaintenanceLogic.getInsuranceList(carCord.getMine_car_id());
        }
    }

    /**
     * Binds one InsuranceRecord per row; whether a row shows its year header and divider depends
     * on the record before it.
     */
    class InsuranceAdapter extends MyRecyclerViewAdapter<InsuranceRecord, BaseViewHolder> {

        public InsuranceAdapter(List<InsuranceRecord> data) {
            super(R.layout.six_insurance_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InsuranceRecord item) {
            helper.setText(R.id.date, item.getInsurance_date());
            // The company phone appears in brackets, and this view is registered below as
            // clickable, which opens the dialer.
            helper.setText(R.id.nvpvInsuranceUnit, "投保单位 " + item.getInsurance_company() + "(" + item.getInsurance_company_phone() + ")");
            helper.setText(R.id.nvpvInsuranceDueDate, "到期日期 " + item.getInsurance_date());
            // An empty amount is displayed as 0.
            helper.setText(R.id.price, "保险费用 ￥" + (StringUtils.isEmpty(item.getInsurance_money()) ? "0" : item.getInsurance_money()));
            helper.addOnClickListener(R.id.edit);
            helper.addOnClickListener(R.id.nvpvInsuranceUnit);
            // 与上一条同一年份时隐藏年份标题和分隔线
            if(helper.getAdapterPosition() > 0){
                InsuranceRecord lastItem = (InsuranceRecord) getItem(helper.getAdapterPosition() - 1);
                String currentDate = item.getInsurance_date().split("-")[0];
                String lastDate = lastItem.getInsurance_date().split("-")[0];
                if(lastDate.equals(currentDate)){
                    helper.setVisible(R.id.date, false);
                    helper.setVisible(R.id.line, false);
                } else {
                    helper.setVisible(R.id.date, true);
                    helper.setVisible(R.id.line, true);
                }
            } else {
                helper.setVisible(R.id.date, true);
                helper.setVisible(R.id.line, true);
            }
        }
    }

    /**
     * The first call builds the adapter and wires its click handlers; later calls from reloads
     * only replace the data.
     */
    public void setAdapter(List<InsuranceRecord> data) {
        if (adapter == null) {
            adapter = new InsuranceAdapter(data);
            setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only edit and nvpvInsuranceUnit are registered as child click views, so the
                    // else branch handles the company field.
                    if (view.getId() == R.id.edit) {
                        InsuranceRecord carMaintenance = (InsuranceRecord) adapter.getItem(position);
                        Intent intent = new Intent(getActivity(), AddInsuranceActivity.class);
                        // The existing record goes in the "data" extra; the add path in rightClick
                        // sends none.
                        intent.putExtra("data", carMaintenance);
                        startActivityForResult(intent, 1000);
                    } else { // 拨打电话
                        InsuranceRecord carMaintenance = (InsuranceRecord) adapter.getItem(position);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in,
                        // without placing the call.
                        intent.setData(Uri.parse(String.format("tel:%s", carMaintenance.getInsurance_company_phone())));
                        startActivity(intent);
                    }
                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    InsuranceRecord carMaintenance = (InsuranceRecord) adapter.getItem(position);
                    deleteRecord(carMaintenance, position);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        } else {
            adapter.setNewData(data);
        }
    }

    /**
     * Asks for confirmation with the record's date as the title. Only the positive button sends
     * the delete, and its outcome arrives as event 10 in onMessageReceive.
     */
    public void deleteRecord(final InsuranceRecord carMaintenance, final int position) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(carMaintenance.getInsurance_date())
                .content("是否删除当前记录")
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The progress dialog stays up until event 10 dismisses it.
                        showProgressDialog(R.string.loading, null);
                        mCarmaintenanceLogic.deleteInsurance(carCord.getMine_car_id(), carMaintenance.getId(), position);
                    }
                })
                .autoDismiss(true)
                .show();
    }

    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        Intent intent = new Intent(getActivity(), AddInsuranceActivity.class);
        startActivityForResult(intent, 1000);
    }
}
