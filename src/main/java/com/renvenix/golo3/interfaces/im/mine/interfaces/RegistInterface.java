/*
 * Asks the server to send a verification code by posting the caller's keyword and language code
 * through the inherited postServer.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

public class RegistInterface extends GoloInterface {

    public RegistInterface(Context context) {
        super(context);
    }

    /**
     * 请求发送验证码
     */
    public void getVerifyRequest(String req_info, String lan, BaseInterface.HttpResponseEntityCallBack<String> callBack) {
        // req_info goes under "keyword" and lan under "lang". The String callback is passed
        // straight to postServer without any conversion.
        Map<String, String> params = new ArrayMap<>();
        params.put("lang", lan);
        params.put("keyword", req_info);
        postServer(InterfaceConfig.VERIFY_REQUEST_SEND_CODE, params, callBack);
    }
}
