/*
 * Shared entry point that builds TPAsyncHttpRequest objects for GET and POST calls and queues them
 * on one TPHttpRequestSchedule. Each makeHttpRequest overload adds the report parameters to the
 * url once and wraps the caller's callback in a TPParserAbleHttpCallback. It then sets the method,
 * plus a cache strategy or post pairs where given, and adds the request to the schedule. shared()
 * returns the holder's instance, so all callers using it share the same schedule.
 */
package com.tencent.portfolio.common.utils;

import com.tencent.foundation.net.http.HttpMethod;
import com.tencent.foundation.net.http.cache.CacheStrategy;
import com.tencent.foundation.net.http.service.TPAsyncHttpCallback;
import com.tencent.foundation.net.http.service.TPAsyncHttpRequest;
import com.tencent.foundation.net.http.service.TPHttpRequestSchedule;
import com.tencent.foundation.net.http.service.TPParserAbleHttpCallback;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.Hashtable;

public class TPAsyncHttpCallCenter {

    /**
     * One schedule per instance; through shared() every request goes to this same schedule.
     */
    private TPHttpRequestSchedule mHttpRequestSchedule = new TPHttpRequestSchedule();

    /**
     * Package-private, so code outside this package reaches the instance only through shared().
     */
    TPAsyncHttpCallCenter() {

    }

    public static TPAsyncHttpCallCenter shared() {
        return TPAsyncHttpCallCenter$SingletonHolder.instance;
    }

    /**
     * 组合公共参数发送GET请求
     * @param url
     * @param httpCallback
     */
    public void makeHttpRequest(String url, TPAsyncHttpCallback httpCallback) {
        TPAsyncHttpRequest request = new TPAsyncHttpRequest();
        TPParserAbleHttpCallback wrappedHttpCallback = new TPParserAbleHttpCallback(httpCallback);
        // The url is combined before initiateUrl, so the request is built with the report
        // parameters already appended.
        request.initiateUrl(combineCommonUrlData(url));
        request.setMethod(HttpMethod.GET);
        request.setHttpCallback(wrappedHttpCallback);

        this.mHttpRequestSchedule.addHttpRequest(request);
    }

    public void makeHttpRequest(String url, CacheStrategy cacheStrategy, TPAsyncHttpCallback httpCallback) {
        TPAsyncHttpRequest request = new TPAsyncHttpRequest();
        TPParserAbleHttpCallback wrappedHttpCallback = new TPParserAbleHttpCallback(httpCallback);
        request.initiateUrl(combineCommonUrlData(url));
        request.setMethod(HttpMethod.GET);
        request.setHttpCallback(wrappedHttpCallback);
        // Only this overload sets a cache strategy; the others leave the request's default.
        request.setCacheStrategy(cacheStrategy);

        this.mHttpRequestSchedule.addHttpRequest(request);
    }

    /**
     * 组合公共参数发送POST请求
     *
     * @param url
     * @param postPairs
     * @param httpCallback
     */
    public void makeHttpRequest(String url, Hashtable postPairs, TPAsyncHttpCallback httpCallback) {
        TPAsyncHttpRequest request = new TPAsyncHttpRequest();
        TPParserAbleHttpCallback wrappedHttpCallback = new TPParserAbleHttpCallback(httpCallback);
        request.initiateUrl(combineCommonUrlData(url));
        request.setMethod(HttpMethod.POST);
        // The Hashtable is passed as given, with no check for null or for the types of its
        // entries.
        request.setPostNamePair(postPairs);
        request.setHttpCallback(wrappedHttpCallback);

        this.mHttpRequestSchedule.addHttpRequest(request);
    }

    /**
     * 组合公共上报参数
     *
     * @param url
     * @return
     */
    private String combineCommonUrlData(String url) {
        String urlStr = url;
        // A url that already went through combineUrl is left unchanged, so the parameters are
        // never appended twice.
        if (!PMIGReport.isCombineUrl(url)) {
            urlStr = PMIGReport.combineUrl(url);
        }
        return urlStr;
    }
}
