package com.velneria.activity.trip.activity;

import com.velneria.activity.report.ReportWebViewActivity;

/**
 * A report opened with a payment check (GoloIntentManager.startReportWebView(.., true)): shown as
 * its web page like any report; any payment is the page's own.
 */
public class AITWebViewActivity extends ReportWebViewActivity {
}
