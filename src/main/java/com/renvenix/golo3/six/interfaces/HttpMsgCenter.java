package com.renvenix.golo3.six.interfaces;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求中心: the one OkHttpClient every interface shares, and cancelling its calls by tag.
 */
public class HttpMsgCenter {

    private static HttpMsgCenter instance;
    private final OkHttpClient httpClient;

    private HttpMsgCenter() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HttpMsgCenter builder() {
        if (instance == null) {
            instance = new HttpMsgCenter();
        }
        return instance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Cancels the queued and running calls whose request tag equals tag (the Context that
     * BaseInterface sets on each request).
     */
    public void cancelRequestTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : httpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : httpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAllRequest() {
        httpClient.dispatcher().cancelAll();
    }
}
