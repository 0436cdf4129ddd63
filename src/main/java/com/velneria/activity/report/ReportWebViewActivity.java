package com.velneria.activity.report;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.bht.R;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.velneria.activity.BaseWithWebViewActivity;

/** Shows a report (the ReportItem extra "entity") as its web page, titled with the report's title. */
public class ReportWebViewActivity extends BaseWithWebViewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (object instanceof ReportItem) {
            ReportItem item = (ReportItem) object;
            initWebView(R.drawable.six_back, item.title);
            loadUrl(item.getReportUrl());
        }
    }
}
