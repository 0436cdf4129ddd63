/*
 * Turns a server order response into a WeChat PayReq and hands it to the installed WeChat app. The
 * constructor creates and registers the API client. genAndSendPay parses the JSON, fills the
 * request from its pay_param object and calls sendWxPay, which can also be called again to resend
 * the last filled request.
 */
package com.velneria.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.android.bht.R;
import com.android.bht.wxapi.WXPayEntryActivity;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeChatPayUtils {

    Context context;

    protected IWXAPI msgApi;
    /**
     * One request object is reused across calls, and each genAndSendPay overwrites its fields.
     */
    private PayReq req;

    public WeChatPayUtils(Context context) {
        this.context = context;
        req = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(WXPayEntryActivity.APP_ID);
    }

    public void genAndSendPay(String res, String mOrderID) {
        if (StringUtils.isEmpty(res)) {
            return;
        }
        // Malformed JSON is only logged, leaving job null, so the method returns without showing
        // any toast.
        JSONObject job = null;
        try {
            job = new JSONObject(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (job == null)
            return;
        L.e("tester", "res=" + res);

        JSONObject wxParamsObj = Utils.decodeJsonObj(job, "pay_param");

        req.appId = Utils.decodeJsonString(wxParamsObj, "appid");
        req.partnerId = Utils.decodeJsonString(wxParamsObj, "partnerid");
        req.prepayId = Utils.decodeJsonString(wxParamsObj, "prepayid");
        req.packageValue = Utils.decodeJsonString(wxParamsObj, "package");
        req.nonceStr = Utils.decodeJsonString(wxParamsObj, "noncestr");
        req.timeStamp = Utils.decodeJsonString(wxParamsObj, "timestamp");
        req.sign = Utils.decodeJsonString(wxParamsObj, "sign");

        // The request fields are filled before this check. A missing order id therefore leaves req
        // updated but unsent, with only a failure toast.
        if (!StringUtils.isEmpty(mOrderID)) {
            Bundle serBundle = new Bundle();
            serBundle.putString("orderId", String.valueOf(mOrderID));
            req.toBundle(serBundle);
            sendWxPay();
        } else {
            Toast.makeText(context, "获取订单失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void sendWxPay() {
        msgApi.registerApp(WXPayEntryActivity.APP_ID);
        // Both an installed app and a supported API level are required. Otherwise the
        // install_weixierr toast is shown and nothing is sent.
        if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
            msgApi.sendReq(req);
        } else {
            Toast.makeText(context, context.getString(R.string.install_weixierr), Toast.LENGTH_SHORT).show();
        }
    }

}
