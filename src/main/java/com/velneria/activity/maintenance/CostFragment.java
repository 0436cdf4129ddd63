/*
 * Lists the car's cost records, each with parking, toll, bridge, repair and fuel amounts, and lets
 * the user add, edit or delete them. The first user load asks CarmaintenanceLogic for the list of
 * the current car; the reply, event 13, fills CostAdapter, and event 10 reports a delete. Edit
 * taps and the title bar's right button open AddCostActivity with request 1000, and a RESULT_OK
 * return reloads the list. A long press asks for confirmation and sends a delete that carries the
 * row position, and the event 10 handler removes the row at args[1] without a reload.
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
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class CostFragment extends RecyclerViewFragment {

    private CostAdapter adapter;
    private CarCord carCord;
    private VehicleLogic vehicleLogic;
    private CarmaintenanceLogic mCarmaintenanceLogic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = loadView(0);
        setEnabled(false);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Read once here; every later load and delete uses this record's mine car id.
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic=new CarmaintenanceLogic(getActivity());
        // Registers for events 13 and 10, the cases handled in onMessageReceive; onDestroyView
        // removes the listener.
        mCarmaintenanceLogic.addListener1(this,13,10);
        return v;
    }

    @Override
    public void fistUserLoad() {
        super.fistUserLoad();
        showLoadView(R.string.loading);
        // The reply arrives in onMessageReceive as event 13.
        mCarmaintenanceLogic.getCostList(carCord.getMine_car_id());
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
            case 13:
                // On failure the error view's click runs fistUserLoad again, which shows the
                // loader and requests the list once more.
                if (code==0) {
                    dismissLoadView();
                    List<CostRecordEntity> datas = (List<CostRecordEntity>) args[1];
                    setAdapter(datas);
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
                    // args[1] is the position given to the delete call, so only that row is
                    // dropped and the list is not fetched again.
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
    public void onDestroyView() {
        super.onDestroyView();
        mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK; the reload answers as event 13, and setAdapter then only
        // swaps the data in the existing adapter.
        if (requestCode == 1000 && resultCode == -1) {
            mCarmaintenanceLogic.getCostList(carCord.getMine_car_id());
        }
    }

    /**
     * The first call creates the adapter and attaches the listeners; later calls only replace the
     * data, so the listeners are attached once.
     */
    public void setAdapter(List<CostRecordEntity> data) {
        if (adapter == null) {
            adapter = new CostAdapter(data);
            setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Child clicks come only from views registered in convert, which is just
                    // R.id.edit; the row's entity goes to AddCostActivity as "data" for editing.
                    CostRecordEntity carMaintenance= (CostRecordEntity) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), AddCostActivity.class);
                    intent.putExtra("data", carMaintenance);
                    startActivityForResult(intent, 1000);
                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    CostRecordEntity carMaintenance= (CostRecordEntity) adapter.getItem(position);
                    deleteRecord(carMaintenance,position);
                    // Returning true consumes the long press once the delete dialog is open.
                    return true;
                }
            });
        } else {
            adapter.setNewData(data);
        }
    }

    class CostAdapter extends MyRecyclerViewAdapter<CostRecordEntity, BaseViewHolder> {

        public CostAdapter(List<CostRecordEntity> data) {
            super(R.layout.six_cost_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CostRecordEntity item) {
            helper.setText(R.id.date, item.getDate_time());
            // A non-empty id marks a cost entry and a non-empty oil_id a fuel entry; each badge
            // shows only for its own kind, and a row can show both.
            helper.setVisible(R.id.fee, !StringUtils.isEmpty(item.getId()));
            helper.setVisible(R.id.oil, !StringUtils.isEmpty(item.getOil_id()));
            // An empty amount shows "0". Otherwise it is formatted with numFormat5; text that is no
            // number shows as stored.
            helper.setText(R.id.car_stop_fee, new StringBuilder("停车费用").append(" ￥").append(
                    StringUtils.isEmpty(item.getCar_stop_fee()) ? "0" : StringUtils.formatAmount(item.getCar_stop_fee())).toString());
            helper.setText(R.id.car_cross_fee, new StringBuilder("过路费用").append(" ￥").append(
                    StringUtils.isEmpty(item.getCar_cross_fee()) ? "0" : StringUtils.formatAmount(item.getCar_cross_fee())).toString());
            helper.setText(R.id.car_bridge_fee, new StringBuilder("过桥费用").append(" ￥").append(
                    StringUtils.isEmpty(item.getCar_bridge_fee()) ? "0" : StringUtils.formatAmount(item.getCar_bridge_fee())).toString());
            helper.setText(R.id.car_repare_fee, new StringBuilder("维修费用").append(" ￥").append(
                    StringUtils.isEmpty(item.getCar_repare_fee()) ? "0" : StringUtils.formatAmount(item.getCar_repare_fee())).toString());
            helper.setText(R.id.total_price, new StringBuilder("加油费用").append(" ￥").append(
                    StringUtils.isEmpty(item.getTotal_price()) ? "0" : StringUtils.formatAmount(item.getTotal_price())).toString());
            // A "#" is added to the oil grade when missing, e.g. "92" shows "油品 92#" while "95#"
            // shows "油品 95#"; an empty grade leaves the text unset.
            if (!StringUtils.isEmpty(item.getOil_number())) {
                if (!item.getOil_number().contains("#"))
                    helper.setText(R.id.oil_number, "油品 " + item.getOil_number() + "#");
                else
                    helper.setText(R.id.oil_number, "油品 " + item.getOil_number());

            }
            helper.setText(R.id.oil_price, new StringBuilder("油价").append(" ￥").append(
                    StringUtils.isEmpty(item.getOil_price()) ? "0" : StringUtils.formatAmount(item.getOil_price())).append("/L").toString());
            // Registers the edit button so its tap reaches the child-click listener in setAdapter.
            helper.addOnClickListener(R.id.edit);
        }
    }

    /**
     * Asks before deleting, with the record's date as the title; cancel does nothing and
     * autoDismiss closes the dialog on either button.
     */
    public  void deleteRecord(final CostRecordEntity carMaintenance, final int position){
        MaterialDialog.Builder builder=new MaterialDialog.Builder(getActivity());
        builder.title(carMaintenance.getDate_time())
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
                        // A record with an empty id is a fuel entry and is deleted by its oil_id;
                        // any other record is deleted by its id. Both calls pass the position,
                        // which the event 10 handler uses as the row to remove.
                        showProgressDialog(R.string.loading,null);
                        if (StringUtils.isEmpty(carMaintenance.getId())){
                            mCarmaintenanceLogic.deleteCostOil(carCord.getMine_car_id(),carMaintenance.getOil_id(),position);
                        } else
                            mCarmaintenanceLogic.deleteCost(carCord.getMine_car_id(),carMaintenance.getId(),position);
                    }
                })
                .autoDismiss(true)
                .show();
    }


    /**
     * Any right click opens AddCostActivity with no "data" extra, that is, for a new record; the
     * result is handled in onActivityResult through request 1000.
     */
    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        Intent intent = new Intent(getActivity(), AddCostActivity.class);
        startActivityForResult(intent, 1000);
    }
}
