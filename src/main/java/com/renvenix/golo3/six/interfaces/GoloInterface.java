/*
 * Sends requests for a named command: ConfigLogic first resolves the command to an action URL,
 * then the inherited request methods call that URL, and the raw reply text is parsed into a
 * ServerBean whose data is converted to the type the caller's callback declares. A failed lookup,
 * a non-zero transport code, a body that parses to nothing or an exception during conversion each
 * reach a non-null callback as a code with no payload. The synchronous variants resolve and
 * request on the calling thread and return a ServerBean, a default one when the body is empty or
 * unparsed. The getRequestUrl override signs each request: common fields, the action and the
 * caller params go into the signature, which is appended to the URL with the common fields.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.http.SignUtils;
import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Golo接口
 * 
 */
public class GoloInterface extends BaseInterface {

    /**
     * One resolver per instance. The asynchronous paths reach it through requestConfigUrls, while
     * searchSyncAction calls getInterfaceNoThread on it directly.
     */
    private ConfigLogic configLogic = new ConfigLogic();

    public GoloInterface(Context context) {
        super(context);
    }

    /**
     * Single asynchronous lookup point from command to action URL: postFileServer, searchAction
     * and downLoadByProgress4Action all route through it, so an override changes resolution for
     * each of them.
     */
    protected void requestConfigUrls(String cmd, ConfigLogic.SearchCallBack onSearchCallBack) {
        configLogic.requestConfigUrls(cmd, onSearchCallBack);
    }

    /**
     * Uploads params and files to the action resolved for cmd via the inherited
     * postServerWithFile. The inner callback is typed String so the raw body reaches
     * hanlderResult, which converts it to the caller's T.
     */
    public <T> void postFileServer(final String cmd, final Map<String, String> params,
            final Map<String, File> fileParams, final HttpResponseEntityCallBack<T> callBack) {
        // 请求配置
        requestConfigUrls(cmd, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String actionName) {
                postServerWithFile(actionName, params, fileParams,
                        new HttpResponseEntityCallBack<String>() {

                            @Override
                            public void onResponse(int httpCode, String innerCode, String msg) {
                                hanlderResult(callBack, httpCode, innerCode, msg);
                            }
                        });
            }

            // When the lookup fails, the server is never contacted: a non-null callback gets
            // REQUEST_EXCEPTION with the localized request_exception text and no data.
            @Override
            public void searchActionFaile() {
                // 请求配置失败
                if (callBack != null) {
                    callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION,
                            ApplicationConfig.context.getString(R.string.request_exception), null);
                }
            }
        });
    }

    /**
     * GET and POST differ only in the method passed on. Both resolve cmd first, so the callback is
     * invoked only from inside a lookup callback.
     */
    public <T> void getServer(String cmd, Map<String, String> params,
            HttpResponseEntityCallBack<T> callBack) {
        searchAction(cmd, HttpMethod.GET,params, callBack);
    }

    public <T> void postServer(String cmd, Map<String, String> params,
            HttpResponseEntityCallBack<T> callBack) {
        searchAction(cmd, HttpMethod.POST,params, callBack);
    }
    private <T> void searchAction(final String cmd, final HttpMethod httpMethod, final Map<String, String> params,
                                  final HttpResponseEntityCallBack<T> callBack){
        requestConfigUrls(cmd, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String actionName) {
                requestServer(actionName, httpMethod, params, new HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(int httpCode, String innerCode, String msg) {
                        hanlderResult(callBack, httpCode, innerCode, msg);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // 请求配置失败
                if (callBack != null) {
                    callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION,
                            ApplicationConfig.context.getString(R.string.request_exception), null);
                }
            }
        });
    }

    /**
     * Shared result handler. httpCode 0 means the transport succeeded and msg holds the body. Any
     * other value is forwarded with innerCode and no data, and parsing is skipped. A body that
     * parses to null, or any exception during parsing or conversion, is reported as
     * REQUEST_EXCEPTION.
     */
    private <T> void hanlderResult(HttpResponseEntityCallBack<T> callBack, int httpCode,
            String innerCode, String msg) {
        if (callBack != null) {
            if (httpCode == 0) {
                try {
                    ServerBean serverBean = FastJsonTools.parseObject(msg, ServerBean.class);
                    if (serverBean == null) {
                        callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION,
                                ApplicationConfig.context.getString(R.string.request_exception), null);
                    } else {
                        // T is erased, so changeData2Type reads the payload type from the callback
                        // object's class: the first type argument of its first generic interface.
                        // For example, an anonymous class implementing X<UserInfo> yields
                        // UserInfo. Unless code is 0 and data is non-empty, it returns null before
                        // any reflection, so error replies still deliver the server's own code and
                        // message.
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

    /**
     * Blocking counterparts of getServer and postServer. Lookup and request both run on the
     * calling thread, and the method returns only after both finish.
     */
    public ServerBean getSyncServer(String cmd, Map<String, String> params){
        return searchSyncAction(cmd, HttpMethod.GET,params);
    }

    public ServerBean postSyncServer(String cmd, Map<String, String> params){
        return searchSyncAction(cmd, HttpMethod.POST,params);
    }

    private ServerBean searchSyncAction(String cmd, HttpMethod httpMethod, Map<String, String> params){
        String actionName = configLogic.getInterfaceNoThread(cmd);
        String msg = requestSyncServer(actionName, httpMethod, params);
        ServerBean serverBean;
        // An empty body and a body that parses to null both yield a fresh ServerBean. Its code
        // defaults to REQUEST_EXCEPTION, so callers test code rather than null.
        if (StringUtils.isEmpty(msg)) {
            serverBean = new ServerBean();
        } else {
            // 解析结果
             serverBean = FastJsonTools.parseObject(msg, ServerBean.class);
             if (serverBean == null) {
                 serverBean = new ServerBean();
             }
        }
        return serverBean;
    }
    private String getAction(String actionUrl){
        if (actionUrl == null){
            throw new IllegalArgumentException("Url is null");
        }
        if (actionUrl.split("\\?action=").length > 1){
            actionUrl = actionUrl.split("\\?action=")[1];
        }
        return actionUrl;
    }
    /**
     * 获取请求的Url
     *
     * @param httpMethod
     * @param actionUrl
     * @param params
     * @return String 通过interface类型,得到對應的url,和params拼接返回
     */
    @Override
    public String getRequestUrl(HttpMethod httpMethod, String actionUrl, Map<String, String> params) {
        // Only the action part, not the full URL, goes into the signature.
        String action = getAction(actionUrl);
        // 获得签名之前需要的参数
        Map<String, String> getSignParam = new ArrayMap<>();
        getSignParam.put("action", action);
        // user_id is added to both maps only when the id is non-empty, so requests without a user
        // are signed and sent without that key.
        String userId = ApplicationConfig.getUserId();
        if (!StringUtils.isEmpty(userId)) {
            getSignParam.put("user_id", userId);
        }
        getSignParam.put("app_id", ApplicationConfig.appInfo.app_id);
        getSignParam.put("ver", ApplicationConfig.app_version);
        getSignParam.put("lan", "zh");
        // Caller params are added last, so a key such as "lan" or "app_id" in params replaces the
        // default value in the signed set. The GET query below behaves the same way.
        if (params != null) {
            getSignParam.putAll(params);
        }

        // The signature covers the action and every caller param, even for POST, where the params
        // are not put into this URL. The token from ApplicationConfig is passed along with the
        // map.
        String sign = SignUtils.getSign(ApplicationConfig.getToken(), getSignParam);
        // The URL gets the common fields and the signature but not the action, since actionUrl
        // already contains it.
        Map<String, String> realParam = new ArrayMap<>();
        realParam.put("app_id", ApplicationConfig.appInfo.app_id);
        realParam.put("sign", sign);
        realParam.put("lan", "zh");
        if (!StringUtils.isEmpty(userId)) {
            realParam.put("user_id", userId);
        }
        realParam.put("ver", ApplicationConfig.app_version);
        // Only GET puts caller params into the query. For POST they affect the signature but are
        // not appended here.
        if (httpMethod == HttpMethod.GET) {
            if (params != null) {
                realParam.putAll(params);
            }
        }
        // Pairs are joined with "&" onto actionUrl as given, so actionUrl is expected to already
        // hold a "?" query such as "?action=...". Values are URL-encoded.
        StringBuilder sb = new StringBuilder(actionUrl);
        Set<Map.Entry<String, String>> sets = realParam.entrySet();
        for (Map.Entry<String, String> set : sets) {
            sb.append("&").append(set.getKey()).append("=").append(Uri.encode(set.getValue()));
        }
        return sb.toString();
    }
    /**
     * Same resolve-then-call pattern for a download. On success, the resolved action, headers and
     * body go to the inherited downLoadByProgress, and the listener is passed on unchanged for it
     * to report through.
     */
    public void downLoadByProgress4Action(final String cmd, final File saveFile,
                                          final Map<String, String> heads, final String body,
                                          final OnDownloadListener onDownloadListener) {
        // 请求配置
        requestConfigUrls(cmd, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String actionName) {

                downLoadByProgress(actionName, saveFile, heads,body, onDownloadListener);
            }
            // A failed lookup skips the download entirely, and a non-null listener receives
            // REQUEST_EXCEPTION with the localized text and null data.
            @Override
            public void searchActionFaile() {
                // 请求配置失败
                if (onDownloadListener != null) {
                    onDownloadListener.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                }
            }
        });
    }
    /**
     * 获取json对象中键对应的值
     *
     * @param jsonobj
     * @param keyName
     * @return
     */
    protected String decodeJsonString(JSONObject jsonobj, String keyName) {
        String string = "";
        try {
            if (null != jsonobj && jsonobj.has(keyName)) {
                // Concatenating onto "" turns the fetched value into a String. A value that reads
                // as the text "null", whether a JSON null or a literal string, becomes "". A null
                // object, a missing key or a failed read also give "". Every call is logged with
                // the key and the result.
                string = string + jsonobj.getString(keyName);
            }
            if (string.equals("null")) {
                string = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.i("tag", "decodeJsonString keyName string==" + keyName + "==" + string, null);
        return string;
    }

    /**
     * 获取json数组对象中键对应的值
     *
     * @param jsonobj 传递进来的json对象
     * @param keyName 需要获取的数组对象的键
     * @return
     */
    protected JSONArray decodeJsonArray(JSONObject jsonobj, String keyName) {
        // Returns null for a null object, a missing key, or a value that is not an array. The log
        // line is written only after an array was read.
        JSONArray jsonarray = null;
        try {
            if (null != jsonobj && jsonobj.has(keyName)) {
                jsonarray = jsonobj.getJSONArray(keyName);
                L.i("tag", "OrderInter queryOrderServerRecord decodeJsonArray2=" + keyName + "///", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonarray;
    }

    /**
     * 获取最原始的键对应的json对象
     * 
     * @param jsonobj 传递进来的json对象
     * @param keyName 需要获取的对象的键
     * @return
     */
    protected JSONObject decodeJsonObj(JSONObject jsonobj, String keyName) {
        // Null for a null object, a missing key or a value that is not an object. The exception is
        // printed, not thrown.
        JSONObject subObject = null;
        try {
            if (null != jsonobj && jsonobj.has(keyName)) {
                subObject = jsonobj.getJSONObject(keyName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subObject;
    }
}
