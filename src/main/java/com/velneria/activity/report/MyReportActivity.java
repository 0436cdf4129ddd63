/*
 * Pages the current car's reports. load() asks ReportLogic for 20 reports of every type for the
 * car's serial number. ReportLogic answers with REPORT_REQUEST, and onMessageReceive then shows
 * the whole list ReportLogic holds. Pull-down clears that list before loading, while pull-up loads
 * without clearing, so ReportLogic's own state decides which page comes next. Tapping a row opens
 * that report through GoloIntentManager.startReportWebView without the payment check.
 */
package com.velneria.activity.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.report.ReportLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.utils.ReportUtils;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import android.support.v4.util.ArrayMap;
import android.view.View;

import java.util.Map;

/**
 * 我的报告: the current car's reports, newest first, 20 more on each pull-up (ReportLogic pages by
 * the oldest report's time). A row opens the report's page. REPORT_ACTION_TYPE says what the list
 * is for; REPORT_TYPE_LIST is browsing.
 */
public class MyReportActivity extends RecyclerViewActivity {
    public static final String REPORT_ACTION_TYPE = "report_action_type";
    public static final int REPORT_TYPE_LIST = 1;
    private ReportLogic reportLogic;
    private ReportAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, R.string.my_report, 0);
        // BOTH enables pull-down refresh and pull-up load-more.
        setDirection(SwipeRefreshLayoutDirection.BOTH);
        reportLogic = new ReportLogic(this);
        reportLogic.addListener(this, ReportLogic.REPORT_REQUEST);
        // The adapter starts with no data (null in its constructor) until the first reply.
        adapter = new ReportAdapter();
        setAdapter(adapter);
        adapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClick(View view, int pos) {
                // false opens the plain report page rather than the payment-checked one.
                GoloIntentManager.startReportWebView(MyReportActivity.this, adapter.getItem(pos), false);
            }
        });
        showLoadView(R.string.loading);
        load();
    }

    private void load() {
        Map<String, String> params = new ArrayMap<>();
        // Without a current car, serial_no is left out and the request is still sent.
        CarCord car = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        if (car != null) {
            params.put("serial_no", car.getSerial_no());
        }
        params.put("type", ReportItem.Type.ALL.getType());
        params.put("length", "20");
        reportLogic.getReport(params);
    }

    @Override
    public void onRefresh() {
        // Clearing first makes the next load start again from the newest reports.
        reportLogic.clear();
        load();
    }

    @Override
    public void onLoadMore() {
        load();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof ReportLogic) {
            loadFinish();
            int code = Integer.parseInt((String) args[0]);
            if (code == 0) {
                dismissLoadView();
                // The full list is set each time rather than appended, so it has to contain every
                // page loaded so far.
                adapter.setNewData(reportLogic.getReportItems());
            } else if (code == ServerReturnCode.NO_DATA && reportLogic.getReportItems() != null && !reportLogic.getReportItems().isEmpty()) {
                showToast(R.string.not_data);
            } else {
                loadFail4ErrorCode(code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadView(R.string.loading);
                        load();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first, then cancels any pending request, so no reply reaches the finished
        // activity.
        reportLogic.removeListener(this);
        reportLogic.cannelRequest();
    }

    class ReportAdapter extends MyRecyclerViewAdapter<ReportItem, BaseViewHolder> {
        ReportAdapter() {
            super(R.layout.six_report_item_layout, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportItem item) {
            ReportUtils.setReportLogo((ImageView) helper.getView(R.id.img_report_type), item.type, mContext);
            helper.setText(R.id.txt_report_name, item.title);
            helper.setText(R.id.txt_report_time, item.getShowTime());
            // The check mark stays hidden because this list is not used for selecting.
            helper.setVisible(R.id.img_report_check, false);
        }
    }
}
