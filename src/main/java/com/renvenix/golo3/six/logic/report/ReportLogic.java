/*
 * Loads report lists page by page and keeps the merged, newest-first list in memory. getReport
 * sends the time of the last item held as a cursor, adds each non-empty successful page to
 * reportItems, re-sorts it and fires REPORT_REQUEST with the code and message as strings. An empty
 * successful page fires the NO_DATA code instead. getLastReportInfo only forwards its response to
 * the caller, and clear empties the list so the next getReport sends time 0.
 */
package com.renvenix.golo3.six.logic.report;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 描述：报告
 */
public class ReportLogic extends BaseLogic {

    public static final int REPORT_REQUEST = 1;

    private List<ReportItem> reportItems;

    public ReportLogic(Context context) {
        super(context);
    }

    public void getReport(Map<String ,String> params){
        if(reportItems != null && !reportItems.isEmpty()) {
            // The list is kept sorted newest first, so its last element holds the oldest time
            // held, and that time is sent as the cursor.
            params.put("time", String.valueOf(reportItems.get(reportItems.size() - 1).time));
        }else{
            params.put("time", "0");
        }
        goloInterface.getServer(InterfaceConfig.REPORT_LIST, params, new BaseInterface.HttpResponseEntityCallBack<List<ReportItem>>() {
            @Override
            public void onResponse(int code, String msg, List<ReportItem> result) {
                if(code == 0){
                    if (result == null || result.isEmpty()) {
                        fireEvent(REPORT_REQUEST, new Object[]{String.valueOf(ServerReturnCode.NO_DATA), msg});
                        return;
                    }

                    if (reportItems == null) {
                        // The first page's list object itself becomes the stored list, and later
                        // pages are added into it.
                        reportItems = result;
                    } else {
                        reportItems.addAll(result);
                    }

                    // The list is re-sorted after each merge so the cursor taken from its last
                    // element stays the oldest time.
                    Collections.sort(reportItems);
                }
                fireEvent(REPORT_REQUEST , new Object[]{String.valueOf(code) , msg});
            }
        });
    }

    public void getLastReportInfo(Map<String ,String> params , final BaseInterface.HttpResponseEntityCallBack<ReportItem> callBack){
        goloInterface.getServer(InterfaceConfig.LAST_REPORT, params, new BaseInterface.HttpResponseEntityCallBack<ReportItem>() {
            @Override
            public void onResponse(int code, String msg, ReportItem result) {
                callBack.onResponse(code , msg , result);
            }
        });
    }

    public List<ReportItem> getReportItems(){
        return reportItems;
    }

    public void clear(){
        // Only the contents are cleared, so a list already returned by getReportItems becomes
        // empty as well.
        if(reportItems != null){
            reportItems.clear();
        }
    }
}
