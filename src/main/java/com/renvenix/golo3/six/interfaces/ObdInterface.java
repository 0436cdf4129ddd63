/*
 * Sends GET or POST requests straight to a caller-given action URL, with no command lookup and no
 * signing. It turns the raw reply into the callback's typed payload the same way GoloInterface
 * does: on httpCode 0 the body is parsed into a ServerBean and its data is converted to the type
 * declared by the callback's class, while other codes pass through with no data. getRequestUrl
 * changes the URL only for a GET with non-empty params.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;
import android.net.Uri;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.utils.FastJsonTools;

import java.util.Map;
import java.util.Set;

/**
 * Golo接口
 *
 */
public class ObdInterface extends BaseInterface {

    public ObdInterface(Context context) {
        super(context);
    }

    public <T> void getServer(String actionName, Map<String, String> params,
                              HttpResponseEntityCallBack<T> callBack) {
        searchAction(actionName, HttpMethod.GET,params, callBack);
    }

    public <T> void postServer(String actionName, Map<String, String> params,
                               HttpResponseEntityCallBack<T> callBack) {
        searchAction(actionName, HttpMethod.POST,params, callBack);
    }
    private <T> void searchAction(final String actionName, final HttpMethod httpMethod, final Map<String, String> params,
                                  final HttpResponseEntityCallBack<T> callBack){
        // actionName is handed to requestServer unchanged, so failures come only from the request
        // or from parsing, never from a lookup step.
        requestServer(actionName, httpMethod, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int httpCode, String innerCode, String msg) {
                if (callBack != null) {
                    if (httpCode == 0) {
                        try {
                            ServerBean serverBean = FastJsonTools.parseObject(msg, ServerBean.class);
                            if (serverBean == null) {
                                callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                            } else {
                                // The payload type is read reflectively from the callback's class.
                                // When the server code is not 0 or data is empty, conversion
                                // returns null, and only the code and message are delivered.
                                T t = (T) serverBean.changeData2Type(callBack.getClass());
                                callBack.onResponse(serverBean.code, serverBean.getMsg(), t);
                            }
                        }catch (Exception e){
                            callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION,
                                    ApplicationConfig.context.getString(R.string.request_exception), null);
                        }
                    }else{
                        callBack.onResponse(httpCode, innerCode, null);
                    }

                }
            }
        });
    }

    @Override
    public String getRequestUrl(HttpMethod httpMethod, String actionUrl, Map<String, String> params) {
        if (httpMethod == HttpMethod.GET) {
            if (params != null && !params.isEmpty()) {
                StringBuilder sb = new StringBuilder(actionUrl);
                Set<Map.Entry<String, String>> sets = params.entrySet();
                for (Map.Entry<String, String> set : sets) {
                    sb.append("&").append(set.getKey()).append("=").append(Uri.encode(set.getValue()));
                }
                actionUrl = sb.toString();
            }
        }
        return actionUrl;
    }
}
