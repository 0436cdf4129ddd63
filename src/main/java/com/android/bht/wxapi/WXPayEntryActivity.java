package com.android.bht.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where WeChat returns after a payment. It passes the result on as the broadcast
 * "com.renvenix.wxpay.pay.done.action" with extra "errorcode" (0 paid, -1 failed, -2 cancelled)
 * and closes. The result is read from the "_wxapi_baseresp_errcode" extra WeChat sends; without
 * one it reports a failure. With the WeChat stand-in no payment is ever sent, so nothing reports
 * success.
 */
public class WXPayEntryActivity extends Activity {
    /** The app's WeChat app id (a placeholder: no WeChat account is configured). */
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", -1);
        sendBroadcast(new Intent("com.renvenix.wxpay.pay.done.action").putExtra("errorcode", errCode));
        finish();
    }
}
