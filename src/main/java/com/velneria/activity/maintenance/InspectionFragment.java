/*
 * Lists the car's annual inspection records and lets the user add, edit or delete them, in the
 * same way as the cost list. The first user load requests the list of the current car from
 * CarmaintenanceLogic, and the reply, event 12, fills InsuranceAdapter. Event 10 reports a delete
 * and removes the row whose position was sent with the request. Edit taps and the right title
 * button open AddInspectionActivity with request 1000, and a RESULT_OK return reloads the list.
 * The listener added in onCreateView is removed in onDestroy.
 */
package com.velneria.activity.maintenance;

import android.content.Intent;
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
import com.renvenix.golo3.six.logic.vehicle.InspectionEnty;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class InspectionFragment extends RecyclerViewFragment {

    private InsuranceAdapter adapter;
    private CarCord carCord;
    private VehicleLogic vehicleLogic;
    private CarmaintenanceLogic mCarmaintenanceLogic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = loadView(0);
        setEnabled(false);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Read once here; every load and delete below uses this record's mine car id.
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic=new CarmaintenanceLogic(getActivity());
        // Registers for events 12 and 10, the cases handled in onMessageReceive.
        mCarmaintenanceLogic.addListener1(this,12,10);
        return v;
    }

    @Override
    public void fistUserLoad() {
        super.fistUserLoad();
        showLoadView(R.string.loading);
        mCarmaintenanceLogic.getInspectionList(carCord.getMine_car_id());
    }


    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
        }
        // Every event is read as starting with a numeric code, where 0 means success; a value that
        // is not an integer makes parseInt throw NumberFormatException.
        int code=Integer.parseInt(args[0].toString());
        switch (eventID) {

            case 12:
                // On failure the error view's click runs fistUserLoad again to retry the request.
                if (code==0) {
                    dismissLoadView();
                    List<InspectionEnty> data = (List<InspectionEnty>) args[1];
                    setAdapter(data);
                } else
                    loadFail4ErrorCode(code, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fistUserLoad();
                        }
                    });
                break;
            case 10:
                dismissProgressDialog();
                if (code==0) {
                    // args[1] is the position sent with deleteInspection, so that row is removed
                    // from the adapter without fetching the list again.
                    adapter.remove((int) args[1]);
                    // After the last row is removed, the load state is reset and the "no data"
                    // view is shown with no retry action.
                    if (adapter.getData() == null || adapter.getData().isEmpty()) {
                        resetLoadState();
                        loadFail(getString(R.string.not_data), null);
                    }
                    baseActivity.showToast("删除成功");
                }else
                    baseActivity.showToast("删除失败");
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK; the reload arrives as event 12 and only swaps the data in
        // the existing adapter.
        if (requestCode == 1000 && resultCode == -1) {
            mCarmaintenanceLogic.getInspectionList(carCord.getMine_car_id());
        }
    }

    /**
     * Creates the adapter and its listeners on the first call only; later calls just replace the
     * data.
     */
    public void setAdapter(List<InspectionEnty> data) {
        if (adapter == null) {
            adapter = new InsuranceAdapter(data);
            setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Child clicks come only from R.id.edit, registered in convert; the entity
                    // goes to AddInspectionActivity as "data" to be edited.
                    InspectionEnty carMaintenance= (InspectionEnty) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), AddInspectionActivity.class);
                    intent.putExtra("data", carMaintenance);
                    startActivityForResult(intent, 1000);
                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    InspectionEnty carMaintenance= (InspectionEnty) adapter.getItem(position);
                    deleteRecord(carMaintenance,position);
                    return true;
                }
            });
        } else {
            adapter.setNewData(data);
        }
    }

    class InsuranceAdapter extends MyRecyclerViewAdapter<InspectionEnty, BaseViewHolder> {

        public InsuranceAdapter(List<InspectionEnty> data) {
            super(R.layout.six_inspection_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InspectionEnty item) {
            // The date column shows the text before the first "-", e.g. the year of a "YYYY-MM-DD"
            // date; text with no "-" shows in full.
            helper.setText(R.id.date, item.getCurrent_check_date().split("-")[0]);
            helper.setText(R.id.current_date, "年检日期 " + item.getCurrent_check_date());
            helper.setText(R.id.next_date, "下次日期 " + item.getNext_check_date());
            String money = "0";
            // An empty fee shows 0, and "￥" is stripped first, e.g. "￥300" becomes "300". Other
            // non-numeric text is shown as stored.
            if (!StringUtils.isEmpty(item.getCheck_money())) {
                money = item.getCheck_money();
                if (item.getCheck_money().contains("￥")) {
                    money = money.replace("￥", "");
                }
            }
            helper.setText(R.id.price, "年检费用 ￥" + StringUtils.formatAmount(money));
            helper.addOnClickListener(R.id.edit);
        }
    }

    /**
     * Asks before deleting, with the check date as the title; cancel does nothing and autoDismiss
     * closes the dialog on either button.
     */
    public  void deleteRecord(final InspectionEnty carMaintenance, final int position){
        MaterialDialog.Builder builder=new MaterialDialog.Builder(getActivity());
        builder.title(carMaintenance.getCurrent_check_date())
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
                        showProgressDialog(R.string.loading,null);
                        // Every inspection record is deleted by its id; the position is passed
                        // along so the event 10 handler can remove that row.
                        mCarmaintenanceLogic.deleteInspection(carCord.getMine_car_id(),carMaintenance.getId(),position);
                    }
                })
                .autoDismiss(true)
                .show();
    }


    @Override
    public void rightClick(int clickIndex, View view) {
        // Any right click opens AddInspectionActivity with no "data" extra, that is, for a new
        // record; the result returns through request 1000.
        super.rightClick(clickIndex, view);
        Intent intent = new Intent(getActivity(), AddInspectionActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreateView; the null check covers a fragment whose view
        // was never created.
        if (mCarmaintenanceLogic!=null)
            mCarmaintenanceLogic.removeListener(this);
    }
}
