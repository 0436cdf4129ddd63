/*
 * Sends HTTP requests through an OkHttp client taken from HttpMsgCenter: asynchronous GET or form
 * POST, multipart file upload, blocking requests, and streamed downloads to a file. Each outcome
 * goes to a callback as a numeric code, a localized message and a payload. Code 0 means success,
 * and other codes come from ServerReturnCode. Every path except the download first calls the
 * subclass's getRequestUrl to build the final URL, and only then builds the body. Requests are
 * tagged with the stored Context so cancelRequest can cancel them by that tag. A call that has
 * been canceled gets no callback; its response is only closed.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类
 */
public abstract class BaseInterface extends PropertyObservable {
    /**
     * Used as the request tag and for the connectivity check; the callback message strings come
     * from ApplicationConfig.context instead.
     */
    public Context context;
    /**
     * Taken from HttpMsgCenter, which also performs cancellation by tag and cancellation of all
     * requests.
     */
    protected OkHttpClient okHttpClient;

    public BaseInterface(Context context) {
        okHttpClient = HttpMsgCenter.builder().getHttpClient();
        setContext(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 请求服务器
     */
    public void requestServer(final String url, final HttpMethod method, final Map<String, String> params, final HttpResponseEntityCallBack<String> callBack) {
        // An empty URL fails at once: the callback runs on the caller's thread with
        // REQUEST_EXCEPTION, and no request is built.
        if (StringUtils.isEmpty(url)) {
            callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
            return;
        }
        // This must run before the body is built: a subclass may add entries to params here
        // (CarConfigInterface adds a token), and those entries then also appear in the POST form
        // body.
        final String reqUrl = this.getRequestUrl(method, url, params);// 得到最终的url
        Request.Builder request = new Request.Builder().tag(context).url(reqUrl);
        // Only POST gets a body; every other HttpMethod value goes out as a plain GET, because
        // that is OkHttp's Request.Builder default.
        if (method == HttpMethod.POST) {
            request.post(this.getRequestParams(params));
        }
        // When offline, the callback runs synchronously with NET_WORK_FAIL and nothing is
        // enqueued; otherwise callbacks arrive later on OkHttp's dispatcher threads.
        if (Utils.isNetworkAccessiable(context)) {
            okHttpClient.newCall(request.build()).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    // A canceled call reports nothing to the caller; the else branch only closes
                    // the response to release its connection.
                    if (!call.isCanceled()) {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                String data;
                                try {
                                    // string() reads the whole body into memory and closes it; a
                                    // read failure is reported as REQUEST_EXCEPTION before
                                    // anything is logged.
                                    data = response.body().string();
                                } catch (IOException e) {
                                    callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                                    return;
                                }
                                showLog(reqUrl, method, params, data);
                                // Success is code 0 with the raw body string as the result; any
                                // parsing is left to the caller.
                                callBack.onResponse(0, "request successful", data);
                            } else {
                                // For a non-2xx status the body is discarded. Status 408 maps to
                                // TIME_OUT and every other status maps to REQUEST_EXCEPTION.
                                response.close();
                                if (response.code() == 408)
                                    callBack.onResponse(ServerReturnCode.TIME_OUT, ApplicationConfig.context.getString(R.string.request_time_out), null);
                                else
                                    callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                            }
                        } else {
                            callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                        }
                    } else if (response != null) {
                        response.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures arrive here as IOException, and a client-side timeout is
                    // among them. These all map to REQUEST_EXCEPTION, so TIME_OUT appears only for
                    // an HTTP 408 status.
                    if (!call.isCanceled()) {
                        callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                    }
                }
            });
        } else {
            callBack.onResponse(ServerReturnCode.NET_WORK_FAIL, ApplicationConfig.context.getString(R.string.chat_warning), null);
        }

    }


    // http上传文件
    protected void postServerWithFile(final String url, final Map<String, String> params, Map<String, File> fileParams, final HttpResponseEntityCallBack<String> callBack) {
        // Follows the same flow and codes as requestServer, but the method is always POST and the
        // body may carry files.
        if (StringUtils.isEmpty(url)) {
            callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
            return;
        }
        // Passing POST means a subclass such as CarConfigInterface puts only the signature in the
        // query string, while params travel in the body.
        final String reqUrl = this.getRequestUrl(HttpMethod.POST, url, params);// 得到最终的url
        Request.Builder request = new Request.Builder().tag(context).url(reqUrl);
        // Multipart when fileParams has entries; otherwise this falls back to the same form body
        // requestServer uses.
        request.post(this.getRequestParams(params, fileParams));
        if (Utils.isNetworkAccessiable(context)) {
            okHttpClient.newCall(request.build()).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    if (!call.isCanceled()) {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                String data;
                                try {
                                    data = response.body().string();
                                } catch (IOException e) {
                                    callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                                    return;
                                }
                                showLog(reqUrl, HttpMethod.POST, params, data);
                                L.e("tmiller", "接口请求响应了 data==" + data);
                                // As in requestServer, code 0 marks success and the body string is
                                // the result.
                                callBack.onResponse(0, ApplicationConfig.context.getString(R.string.request_exception), data);
                            } else {
                                response.close();
                                if (response.code() == 408)
                                    callBack.onResponse(ServerReturnCode.TIME_OUT, ApplicationConfig.context.getString(R.string.request_time_out), null);
                                else
                                    callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                            }
                        } else {
                            callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                        }
                    } else if (response != null) {
                        response.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                    }
                }
            });
        } else {
            callBack.onResponse(ServerReturnCode.NET_WORK_FAIL, ApplicationConfig.context.getString(R.string.chat_warning), null);
        }
    }

    // 请求服务器
    protected String requestSyncServer(String url, HttpMethod method, Map<String, String> params) {
        // Blocking variant. It returns null for an empty URL, a non-2xx status or any exception,
        // so callers cannot tell these cases apart.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        String result = null;
        try {
            String reqUrl = this.getRequestUrl(method, url, params);// 得到最终的url
            Request.Builder request = new Request.Builder().tag(context).url(reqUrl);
            if (method == HttpMethod.POST) {
                request.post(this.getRequestParams(params));
            }
            // execute() blocks the calling thread, so this must not run on Android's main thread.
            // No connectivity check is made first, so being offline surfaces as an exception and a
            // null result.
            Response response = okHttpClient.newCall(request.build())
                    .execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    try {
                        result = response.body().string();
                        this.showLog(reqUrl, method, params, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = null;
                    }
                } else {
                    response.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Streams the response into saveFile. It reports progress through onDownloading and then calls
     * onResponse once with the outcome. The URL is used as given, without getRequestUrl.
     */
    public void downLoadByProgress(String url, File saveFile, Map<String, String> heads, String body, final OnDownloadListener callBack) {
        if (StringUtils.isEmpty(url)) {
            callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
            return;
        }
        // Without a target file the download fails at once with the save_file_path_null message.
        if (saveFile == null || StringUtils.isEmpty(saveFile.getAbsolutePath())) {
            callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.save_file_path_null), null);
            return;
        }
        Request.Builder request = new Request.Builder().tag(context).url(url);
        if (heads != null) {
            for (Map.Entry<String, String> entry : heads.entrySet()) {
                L.i(BaseInterface.class.getSimpleName(), "downLoadByProgress", "head=key=" + entry.getKey() + " value="
                        + entry.getValue());
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (!StringUtils.isEmpty(body)) {
            L.i(BaseInterface.class.getSimpleName(), "downLoadByProgress", "body=" + body);
            // A non-empty body turns the request into a POST. The string is sent raw under a
            // multipart/form-data media type and no parts are built here, so the caller supplies
            // already-encoded content.
            request.post(RequestBody.create(MediaType.parse("multipart/form-data;boundary=******"), body));
        }
        if (Utils.isNetworkAccessiable(context)) {
            okHttpClient.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!call.isCanceled()) {
                        if (response == null) {
                            if (callBack != null)
                                callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                            return;
                        }
                        if (response.isSuccessful()) {
                            InputStream inputStream = null;
                            FileOutputStream fileOutputStream = null;
                            // Stays 0 unless the copy or the closing of the streams fails; the
                            // innermost finally reads it to pick the final code and message.
                            int res = 0;
                            try {

                                byte[] buf = new byte[2048];
                                int len = 0;
                                long sum = 0;
                                // Only the file itself is created; a missing parent directory
                                // makes this throw IOException, which is reported as
                                // REQUEST_EXCEPTION.
                                if (!saveFile.exists()) {
                                    L.d(BaseInterface.class.getSimpleName(), "downLoadByProgress", "file=" + saveFile);
                                    saveFile.createNewFile();
                                }
                                inputStream = response.body().byteStream();
                                // contentLength() is -1 when the server sends no length, and in
                                // that case every progress report below is 0.
                                long total = response.body().contentLength();
                                L.d(BaseInterface.class.getSimpleName(), "downLoadByProgress", "total=" + total);
                                fileOutputStream = new FileOutputStream(saveFile);

                                while ((len = inputStream.read(buf)) != -1) {
                                    fileOutputStream.write(buf, 0, len);
                                    sum += len;
                                    // The percentage is truncated to an int. For example, total
                                    // 10000 and sum 2048 give 20.48, reported as 20. Progress is
                                    // reported after every chunk of up to 2048 bytes, so the same
                                    // value can repeat.
                                    int progress = total > 0 ? (int) ((sum * 1.0f / total) * 100) : 0;
                                    if (callBack != null)
                                        callBack.onDownloading(progress);
                                }
                                fileOutputStream.flush();
                            } catch (Exception e) {
                                // Socket errors are told apart by exact message text. "Socket
                                // closed" (a canceled download) gives DOWNLOAD_CANNNEL, "Software
                                // caused connection abort" gives NET_WORK_FAIL, and any other
                                // error gives REQUEST_EXCEPTION.
                                if (e instanceof SocketException) {
                                    String eMsg = e.getMessage();
                                    if ("Socket closed".equals(eMsg))// 下载被取消
                                        res = ServerReturnCode.DOWNLOAD_CANNNEL;
                                    else if ("Software caused connection abort".equals(eMsg)) // 网络连接中断
                                        res = ServerReturnCode.NET_WORK_FAIL;
                                    else
                                        res = ServerReturnCode.REQUEST_EXCEPTION;
                                } else {
                                    res = ServerReturnCode.REQUEST_EXCEPTION;
                                }
                                L.d(BaseInterface.class.getSimpleName(), "downLoadByProgress", "e=" + e.getMessage());
                            } finally {
                                // A failure while closing either stream overrides res with
                                // REQUEST_EXCEPTION, even after a complete copy.
                                try {
                                    if (inputStream != null) inputStream.close();

                                    if (fileOutputStream != null) fileOutputStream.close();
                                } catch (IOException e) {
                                    res = ServerReturnCode.REQUEST_EXCEPTION;
                                } finally {
                                    // For a successful HTTP status, onResponse fires exactly once
                                    // from here, with saveFile as the result even when res is
                                    // nonzero; the file may then hold partial data.
                                    String resultMsg = null;
                                    if (callBack != null) {
                                        if (res == 0)
                                            resultMsg = "download successful";
                                        else if (res == ServerReturnCode.DOWNLOAD_CANNNEL)
                                            resultMsg = ApplicationConfig.context.getString(R.string.download_cannel);
                                        else if (res == ServerReturnCode.NET_WORK_FAIL)
                                            resultMsg = ApplicationConfig.context.getString(R.string.chat_warning);
                                        else if (res == ServerReturnCode.REQUEST_EXCEPTION)
                                            resultMsg = ApplicationConfig.context.getString(R.string.request_exception);

                                        callBack.onResponse(res, resultMsg, saveFile);
                                    }
                                }
                            }
                        } else {
                            // Statuses that are not 2xx get the same 408 → TIME_OUT and otherwise
                            // REQUEST_EXCEPTION mapping as the other request methods.
                            response.close();
                            if (response.code() == 408) {
                                if (callBack != null)
                                    callBack.onResponse(ServerReturnCode.TIME_OUT, ApplicationConfig.context.getString(R.string.request_time_out), null);
                            } else {
                                if (callBack != null)
                                    callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
                            }
                        }
                    } else if (response != null) {
                        response.close();
                    }
                }
            });
        } else {
            // The offline case again reports NET_WORK_FAIL synchronously, before any request is
            // sent.
            callBack.onResponse(ServerReturnCode.NET_WORK_FAIL, ApplicationConfig.context.getString(R.string.chat_warning), null);
        }
    }

    // 得到请求参数
    public RequestBody getRequestParams(Map<String, String> params) {
        // URL-form-encoded body. A null or empty params map yields an empty form rather than
        // failing.
        FormBody.Builder builder = new FormBody.Builder();
        // 遍历所有的参数
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Null values are sent as empty strings instead of being dropped, so each key in
                // params always appears in the body.
                if (value == null) {
                    value = "";
                }
                builder.add(key, value);

            }
        }

        return builder.build();
    }

    // 得到请求参数
    public RequestBody getRequestParams(Map<String, String> params, Map<String, File> fileParams) {
        // Without files, the plain form-encoded body is used instead of multipart.
        if (fileParams == null || fileParams.isEmpty()) {
            return getRequestParams(params);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (params != null && !params.isEmpty()) {
            // 遍历所有的参数
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                // Text fields go in as form-data parts; as in the form version, null values become
                // empty strings.
                builder.addFormDataPart(key, value);
            }
        }
        // Each file becomes a part named by its map key. It carries the file's own name as
        // filename and is sent with media type image/png whatever the file holds.
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            String key = entry.getKey();
            File file = entry.getValue();
            builder.addFormDataPart(key, file.getName(), RequestBody
                    .create(MediaType.parse("image/png"), file));
        }
        return builder.build();
    }

    /**
     * Must return the complete request URL. It is called before the body is built, and it may add
     * entries to params, which then also reach POST bodies.
     */
    public abstract String getRequestUrl(HttpMethod method, String url,
                                         Map<String, String> params);

    /**
     * 方法：根据tag 取消请求
     */
    public void cancelRequest() {
        // Passes this instance's Context, the tag used on its requests, to HttpMsgCenter for
        // cancellation. Callbacks of canceled calls then stay silent, as checked in each Callback.
        HttpMsgCenter.builder().cancelRequestTag(context);
    }
    /**
     * 方法：取消所有请求
     */
    public static void  cancelAllRequest() {
        // Static, so it cancels requests regardless of which instance or Context issued them.
        HttpMsgCenter.builder().cancelAllRequest();
    }

    /**
     * Only GET and POST change behavior in this class; any other value is sent as GET. The string
     * value is what toString returns.
     */
    public enum HttpMethod {
        GET("GET"), POST("POST"), PUT("PUT"), HEAD("HEAD"), MOVE("MOVE"), COPY(
                "COPY"), DELETE("DELETE"), OPTIONS("OPTIONS"), TRACE("TRACE"), CONNECT(
                "CONNECT");
        private final String value;

        HttpMethod(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Writes one info log line holding url, method, params and result as JSON. A JSONException is
     * only printed and never passed to the caller.
     */
    public void showLog(String url, HttpMethod method, Map<String, String> params, String result) {
        JSONObject param = null;
        if (params != null) {
            // params is copied into a JSONObject, so later changes to the map do not affect the
            // log line.
            param = new JSONObject(params);
        }
        JSONObject log = new JSONObject();
        try {
            log.put("url", url);
            log.put("method", method);
            if (param != null) log.put("params", param);
            log.put("result", result);
            L.i(BaseInterface.class.getSimpleName(), "showLog", "请求" + log.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The code is 0 on success and a ServerReturnCode value otherwise. The result is null on every
     * failure except download failures after the HTTP status was successful.
     */
    public interface HttpResponseEntityCallBack<Result> {
        public void onResponse(int code, String msg, Result result);
    }

    /**
     * onDownloading receives a whole percentage from the running byte count. Those values run from
     * 0 to 100 when the length is known, and stay 0 when it is not.
     */
    public interface OnDownloadListener extends HttpResponseEntityCallBack<File> {
        // 下载进度
        public void onDownloading(int progress);
    }
}
