/*
 * Lets the user pick a car brand or series from an expandable list and hands the pick back to the
 * caller through setResult before closing. onCreate builds the view, registers with the shared
 * VehicleLogic for flag 6 and then requests the brand list. The list arrives in onMessageReceive
 * and fills or updates the adapter. A child tap returns the child and its group, a tap on a group
 * with no children returns the group alone, and the side letter bar scrolls to the matching
 * section.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixCarBrandLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.SideBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加车品牌选择
 *
 */
public class CarBrandActivity extends BaseActivity {

    private SixCarBrandLayoutBinding brandMainBinding;

    // 车品牌适配器
    private VehicleCarBrandAdapter exAdapter;
    /**
     * The shared VehicleLogic singleton; initViews registers the listener on it before
     * loadCarBrand sends the request, which is why onCreate calls them in that order.
     */
    private VehicleLogic vehicleLogic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadCarBrand();
    }

    private void initViews() {
        brandMainBinding = DataBindingUtil.inflate(inflater,
                R.layout.six_car_brand_layout, null, false);

        initView(R.drawable.six_back, R.string.select_brand,
                brandMainBinding.getRoot(), new int[]{});

        // The side bar shows the touched letter in the dialog view from the same layout.
        brandMainBinding.sidrbar.setTextView(brandMainBinding.dialog);
        brandMainBinding.sidrbar
                .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Only the first character of the touched letter is used; -1 means the
                        // adapter has no section for it, and the list then stays where it is.
                        int position = exAdapter.getPositionForSection(s
                                .charAt(0));
                        if (position != -1) {
                            brandMainBinding.expandlistview
                                    .setSelection(position);
                        }
                    }
                });

        brandMainBinding.expandlistview
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                                                View v, int groupPosition, int childPosition, long id) {
                        selectChildBrand(groupPosition, childPosition);
                        // Returning false lets the list go on handling the click after the result
                        // is set.
                        return false;
                    }
                });

        brandMainBinding.expandlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                int grounpCount = exAdapter.getChildrenCount(groupPosition);
                // 没有子项时直接返回该品牌
                if (grounpCount == 0) {
                    CarSeries carSeries = (CarSeries) exAdapter.getGroup(groupPosition);
                    Intent intent = new Intent();
                    intent.putExtra("data", carSeries);
                    setResult(RESULT_OK, intent);
                    finishActivity();
                }
                return false;
            }
        });

        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        vehicleLogic.addListener(this, 6);
    }

    /**
     * 选择品牌子数据
     */
    private void selectChildBrand(int groupPosition, int childPosition) {
        CarSeries carSeries = (CarSeries) exAdapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent();
        intent.putExtra("data", carSeries);
        // The parent group goes back with the chosen child, so the caller gets both the brand and
        // the picked series.
        intent.putExtra("data_parent", (CarSeries) exAdapter.getGroup(groupPosition));
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    /**
     * 获取车品牌列表
     */
    private void loadCarBrand() {
        Map<String, String> params = new HashMap<String, String>();
        // The request carries the app's request language and is_abroad "0".
        String language = Utils.getRequestLanguage();
        params.put("lan_id_or_name", language);
        params.put("is_abroad", "0");
        vehicleLogic.getCarBrandList(params);
        // The load view shown here is dismissed only on a status-0 answer; on failure it is
        // replaced by the error view.
        showLoadView(R.string.loading);
    }

    @Override
    public void onMessageReceive(Object sender, int flag, Object... args) {
        super.onMessageReceive(sender, flag, args);
        if (sender instanceof VehicleLogic) {
            // The status is cast from args[0] as a String for every VehicleLogic message, before
            // the flag is checked.
            int code = Integer.parseInt((String) args[0]);
            switch (flag) {
                case 6:// 获得品牌
                    if (code == 0) {
                        dismissLoadView();
                        @SuppressWarnings("unchecked")
                        List<CarSeries> carSeries = (List<CarSeries>) args[1];
                        refreshAdapter(carSeries);
                    } else {
                        // On failure the error view gets a retry listener that calls loadCarBrand
                        // again, which resends the same request and shows the load view once more.
                        loadFail4ErrorCode(code, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCarBrand();
                            }
                        });
                    }

                    break;
            }
        }
    }

    private void refreshAdapter(List<CarSeries> carSeries) {
        // The first list creates the adapter and attaches it. Later lists, such as after a retry,
        // update that same adapter, so the side bar and click listeners keep working on it.
        if (exAdapter == null) {
            exAdapter = new VehicleCarBrandAdapter(context, carSeries);
            brandMainBinding.expandlistview.setAdapter(exAdapter);
        } else {
            exAdapter.update(carSeries);
        }
    }
}
