// Stand-in for the WeChat SDK's (old com.tencent.mm.sdk package) IWXAPI: the app-to-WeChat channel.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(PayReq req);
}
