/*
 * Shows four tabs for the current car: insurance, inspection, costs and the maintenance cycle. The
 * pager adapter creates each page on first request and keeps it in pages, so the title's right
 * button can be forwarded to whichever page is showing. That button is hidden on the cycle tab.
 * CycleFragment loads the cycle groups when it is first shown and lists each group with its items.
 * The user can type a new mileage for an item; it is shown at once and then sent to the server.
 */
package com.velneria.activity.maintenance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.MaintenanceCyle;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.RecyclerViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 养车管理 of the current car, in tabs: insurance, inspection and costs (the title's "+" adds a
 * record to the tab shown), and the maintenance cycle (mileage interval per item, tap to change).
 */
public class VehicleMaintenActivity extends TabActivity {
    /**
     * Indexed by tab position 0 to 3, in the order of the titles and classes arrays. A slot stays
     * null until its page is first requested.
     */
    private final BaseFragment[] pages = new BaseFragment[4];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = {getString(R.string.wd_tab_insurance), getString(R.string.wd_tab_inspection),
                getString(R.string.maintenance_cost), getString(R.string.wd_tab_cycle)};
        initTab(R.drawable.six_back, R.string.maintain_manager, titles, new BaseFragmentPagerAdapter() {
            @Override
            public Fragment getItem(int position) {
                // This order must match the titles above, since the same position selects both.
                Class<?>[] classes = {InsuranceFragment.class, InspectionFragment.class, CostFragment.class, CycleFragment.class};
                try {
                    // If newInstance throws, the trace is printed and getItem returns the slot,
                    // which is still null.
                    if (pages[position] == null) {
                        pages[position] = BaseFragment.newInstance(null, (Class<BaseFragment>) classes[position]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return pages[position];
            }
        }, R.drawable.six_add);
    }

    @Override
    public void onPageChange(int position) {
        // Position 3 is the cycle tab, which has nothing to add, so the add button is hidden only
        // there.
        resetRightTitleMenuVisible(position != 3);
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // A page the pager has not created yet is null, and the click is then dropped.
        BaseFragment page = pages[getCurrent()];
        if (page != null) {
            page.rightClick(clickIndex, view);
        }
    }

    /** 保养周期: the items of each maintenance group with the mileage after which they are due. */
    public static class CycleFragment extends RecyclerViewFragment {
        private CarmaintenanceLogic logic;
        private String mineCarId;
        private MaintenCycleAdapter adapter;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = loadView(0);
            setEnabled(false);
            mineCarId = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getMine_car_id();
            logic = new CarmaintenanceLogic(getActivity());
            // One listener covers both the load and the save reply; onMessageReceive tells them
            // apart by event id.
            logic.addListener1(this, CarmaintenanceLogic.GET_MAINTEN_CYLE, CarmaintenanceLogic.SET_MAINTEN_CYLE);
            return v;
        }

        @Override
        public void fistUserLoad() {
            super.fistUserLoad();
            showLoadView(R.string.loading);
            // The reply arrives as GET_MAINTEN_CYLE in onMessageReceive. The retry button of a
            // failed load calls this method again.
            logic.getMaintenCycle(mineCarId, "zh");
        }

        @Override
        public void onMessageReceive(Object sender, int eventID, Object... args) {
            super.onMessageReceive(sender, eventID, args);
            // args[0] is the result code for both events and must parse as an integer.
            int code = Integer.parseInt(args[0].toString());
            if (eventID == CarmaintenanceLogic.GET_MAINTEN_CYLE) {
                List<MaintenanceCyle> cycles = (List<MaintenanceCyle>) args[1];
                if (code != 0 || cycles.isEmpty()) {
                    // A successful reply with no groups is shown as NO_DATA, so empty and failed
                    // loads both get the retry view.
                    loadFail4ErrorCode(code == 0 ? ServerReturnCode.NO_DATA : code, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fistUserLoad();
                        }
                    });
                    return;
                }
                dismissLoadView();
                List<MultiItemEntity> rows = new ArrayList<>();
                for (MaintenanceCyle cycle : cycles) {
                    // Each group is added as one row. Its sublist entries become its sub-items
                    // only while it has none yet, so no item is attached twice.
                    if (cycle.getSublist() != null && cycle.getSubItems() == null) {
                        for (MaintenanceCyle.SublistBean item : cycle.getSublist()) {
                            cycle.addSubItem(item);
                        }
                    }
                    rows.add(cycle);
                }
                adapter = new MaintenCycleAdapter(rows);
                setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                        // The row at position must be an item, since it is cast to SublistBean.
                        editMileage((MaintenanceCyle.SublistBean) a.getItem(position));
                    }
                });
            } else if (eventID == CarmaintenanceLogic.SET_MAINTEN_CYLE) {
                dismissProgressDialog();
                // The save reply only reports the result. The mileage already shown is not
                // reverted when the save fails.
                baseActivity.showToast(code == 0 ? R.string.wd_saved : R.string.wd_save_failed);
            }
        }

        private void editMileage(final MaintenanceCyle.SublistBean item) {
            // TYPE_CLASS_NUMBER asks for numeric input, and the item's current mileage is the
            // pre-filled text.
            new MaterialDialog.Builder(getActivity())
                    .title(item.getItem_name())
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .input(getString(R.string.maintenance_input_mileage), item.getMileage(), new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            // Empty input is ignored. Otherwise the item and the list change first
                            // and the server is told afterwards; its reply is handled under
                            // SET_MAINTEN_CYLE.
                            if (!StringUtils.isEmpty(input.toString())) {
                                item.setMileage(input.toString());
                                adapter.notifyDataSetChanged();
                                showProgressDialog(R.string.loading, null);
                                logic.setMaintenCycle(mineCarId, input.toString(), item.getId());
                            }
                        }
                    })
                    .negativeText(R.string.cancel)
                    .show();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // logic is null if the view was never created.
            if (logic != null) {
                logic.removeListener(this);
            }
        }
    }
}
