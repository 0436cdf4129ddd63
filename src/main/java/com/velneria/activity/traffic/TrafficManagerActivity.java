/*
 * Shows the current device's SIM data. TrafficPresenter fetches it and calls back one of the four
 * load...View methods, depending on the kind of package. Every one of them goes through show(),
 * which fills the first block and hides the total row and the second block. Only the
 * province-and-country case shows those again, after show() has run.
 */
package com.velneria.activity.traffic;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixTrafficLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.velneria.presenter.traffic.TrafficContract;
import com.velneria.presenter.traffic.TrafficPresenter;

/**
 * 流量管理: the data left on the current device's SIM card and until when, as TrafficPresenter
 * picks: unlimited, one package, national data, or provincial and national data with their total.
 */
public class TrafficManagerActivity extends BaseActivity implements TrafficContract.View {
    private SixTrafficLayoutBinding binding;
    private TrafficContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.six_traffic_layout, null, false);
        initView(R.drawable.six_back, R.string.traffic_manager, binding.getRoot());
        presenter = new TrafficPresenter(this);
        presenter.getTrafficData();
    }

    /** Shows the name, remaining data and end date in the first block; hides the rest. */
    private void show(CharSequence name, CharSequence remaining, String endDate) {
        binding.trafficName.setText(name);
        // Hiding here means the three simpler cases never show a stale total or province block.
        binding.type1.setVisibility(View.GONE);
        binding.traffic2.setText(remaining);
        binding.endDate1.setText(endDate);
        binding.secondLayout.setVisibility(View.GONE);
    }

    @Override
    public void loadInfiniteFlowView(TrafficEntity34 trafficData) {
        // Unlimited packages show a fixed text instead of an amount.
        show(trafficData.packagename, getString(R.string.wd_traffic_unlimited), trafficData.getFlowEndDate());
    }

    @Override
    public void loadDirectionalFlowView(TrafficEntity34 trafficData) {
        // Takes the end date from getFlowEndDate1, unlike the other three cases, which use
        // getFlowEndDate.
        show(trafficData.packagename, trafficData.getShowFlowOver(), trafficData.getFlowEndDate1());
    }

    @Override
    public void loadCountryFlowView(TrafficEntity trafficData) {
        show(getString(R.string.wd_traffic_country), trafficData.getShowFlowOver(), trafficData.getFlowEndDate());
    }

    @Override
    public void loadProvinceAndCountryFlowView(TrafficEntity trafficData) {
        // Here the first block holds national data, the type1 row is reused for the total across
        // both, and the second block holds the provincial remainder with its label and a space in
        // front. Both blocks use the same end date.
        show(getString(R.string.wd_traffic_country), trafficData.getShowFlowOver(), trafficData.getFlowEndDate());
        binding.type1.setVisibility(View.VISIBLE);
        binding.traffic1Title.setText(R.string.wd_traffic_total);
        binding.traffic1.setText(trafficData.getShowAllRemainingFlow());
        binding.secondLayout.setVisibility(View.VISIBLE);
        binding.traffic3.setText(TextUtils.concat(getString(R.string.wd_traffic_province), " ", trafficData.getShowProvinceOver()));
        binding.endDate2.setText(trafficData.getFlowEndDate());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds when the screen closes.
        presenter.onDestory();
    }
}
