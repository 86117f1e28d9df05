/*
 * Base class for requests whose text reply a subclass turns into T through parseResponse.
 * postRequest passes the url, params, headers and callback, together with this instance, to
 * trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.request;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import yaq.trade;

/**
 * 网络请求处理基类.(JAVA处理)
 */

public abstract class QSSCAsyncRequest<T> {

    /**
     * 子线程池
     */
    private final static ExecutorService mExecutorService = new ThreadPoolExecutor(10, 10, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10));

    /**
     * UI线程发送消息Hander
     */
    private final Handler mUiHandler;

    /**
     * The Handler is built on the main Looper, so work posted to it runs on the UI thread
     * whichever thread constructs the request.
     */
    public QSSCAsyncRequest() {
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 解析请求结果
     */
    public abstract T parseResponse(String responseText);

    /**
     * 发起网络请求
     */
    public void postRequest(String url, Map<String, Object> params, Map<String, Object> headers, QSSCRequestCallback<T> callback) {
        trade.getVresult(215, 0, this, url, params, headers, callback);
    }
}
