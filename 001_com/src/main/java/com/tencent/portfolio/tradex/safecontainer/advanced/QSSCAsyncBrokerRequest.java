package com.tencent.portfolio.tradex.safecontainer.advanced;

import android.os.Handler;
import android.os.Looper;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import yaq.trade;

/**
 * 异步网络基础请求
 * @param <T> 返回数据是一个T类的实例
 */
public abstract class QSSCAsyncBrokerRequest<T> {
    private static ExecutorService mExecutorService = new ThreadPoolExecutor(10, 10, 60,
            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10));
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * 取得主线程 Handler
     */
    static Handler getUiHandler(QSSCAsyncBrokerRequest<?> request) {
        return (Handler) trade.getobjresult(241, 1, request);
    }

    /**
     * 请求文件
     *
     * @param url        请求地址
     * @param fileParams 文件参数
     * @param params     表单参数
     * @param header     请求头
     * @param callback   请求结果回调
     */
    public void postFileRequest(final String url, final Map<String, String> fileParams,
                         final Map<String, String> params, final Map<String, Object> header,
                         final QSSCRequestCallback<?> callback) {
        trade.getVresult(242, 0, this, url, fileParams, params, header, callback);
    }

    /**
     * 请求网络
     *
     * @param url    请求地址
     * @param params 表单参数
     * @param header 请求头
     * @param callback  结果回调
     */
    public void postRequest(final String url, final Map<String, Object> params,
                     final Map<String, Object> header, final QSSCRequestCallback<T> callback) {
        trade.getVresult(243, 0, this, url, params, header, callback);
    }

    public abstract T parseResponse(String response);

}
