/*
 * Issues the stock-diagnosis HTTP requests and routes each response back to the caller's delegate.
 * Each request method checks its inputs and builds a query with common app parameters. It signs
 * the query with an MD5 over the sorted parameters plus a fixed key, then starts a TPAsyncRequest
 * on its own worker thread. The request and delegate are recorded under a new integer tag, which
 * the method returns (-1 on failure). The reqHashCode picks the callback in onRequestComplete and
 * onReqeustFailed, which look the tag up, call the matching delegate and stop the worker thread.
 * cancelRequest drops a tag so that no callback fires for it afterwards.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * One shared instance acts as the callback for every request it starts. All four request types
 * share one tag counter and one map.
 */
public class HSDiagnosisDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * Next tag to hand out. Tags start at 0 and only grow until the int wraps.
     */
    private int requestCounter = 0;
    /**
     * Live requests by tag. An entry is added once a request has been started, and removed on
     * failure, on a non-cached completion or on cancel.
     */
    private HashMap<Integer, RequestUnit> requestUnits = new HashMap();

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and only
     * once.
     */
    public static HSDiagnosisDataCallCenter getInstance() {
        return SingletonHolder.instance;
    }

    private HSDiagnosisDataCallCenter() {

    }

    /**
     * Post-increment: the first call returns 0, the next 1. Callers take a tag only after signing
     * succeeds, so a request that fails early consumes none.
     */
    private int nextRequestTag() {
        int currentIndex = requestCounter;
        requestCounter++;
        return currentIndex;
    }

    /**
     * Removes the tag first, then cancels and stops the worker thread and clears both references.
     * With the unit gone, a response that still arrives finds nothing in requestUnits, and no
     * delegate is called. An unknown tag or -1 does nothing.
     */
    public void cancelRequest(int requestTag) {
        RequestUnit unit = requestUnits.remove(requestTag);
        if (unit != null) {
            if (unit.request != null) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.delegate = null;
        }
    }

    /*****************Summary Tech************************/
    public int requestSummaryTechnical(BaseStockData stockData, IGetSummaryTechnicalDelegate delegate) {
        // Both arguments are required. Otherwise -1 is returned and nothing is started.
        if (delegate != null && stockData != null) {
            RequestUnit requestUnit = new RequestUnit();
            requestUnit.delegate = delegate;
            // 加入参数
            String baseUrl = DomainManager.INSTANCE.getTENPAYServer() + "/fcgi-bin/zg_general.fcgi?%s";
            // The %s stays in the template, so the same parameter list can be signed before the
            // stock code is filled in.
            String paramFormat = "modules=" + "summary|technical" + "&source=zxg&stock_code=" + "%s";
            // The URL query keeps the parameters in their given order, followed by the common app
            // parameters, unsorted.
            String query = buildSignedQuery(String.format(Locale.US, paramFormat, stockData.mStockCode.toString(1)), false);
            // The signing source is the template run through buildSignedQuery with sorting,
            // followed by the key; the stock code is substituted afterwards. For this template the
            // order is _appName, _appver, _ifChId, _md5mid, modules, source, stock_code, then key.
            // That is because '_' sorts before lowercase letters and 'N' before 'v'.
            String signSource = buildSignedQuery(paramFormat, true) + "&key=" + "YOUR_SIGN_KEY";
            // 配置sign
            String sign = TPMD5.md5String(String.format(Locale.US, signSource, stockData.mStockCode.toString(1)));
            // A null hash ends the call with -1 before any tag is taken or thread started.
            if (sign == null) {
                return -1;
            }

            // 拼接完成后的url
            String url = String.format(Locale.US, baseUrl, query + "&sign=" + sign.toLowerCase());
            // 包装request内容
            int requestTag = nextRequestTag();
            TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
            requestStruct.url = url;
            // onRequestComplete and onReqeustFailed match 10007 to cast the delegate to
            // IGetSummaryTechnicalDelegate, so this code and the delegate type must stay paired.
            requestStruct.reqHashCode = 10007;
            requestStruct.reqTag = Integer.valueOf(requestTag);
            requestStruct.needCacheData = false;

            GetDiagnosisPartOneInfoRequest request1 = new GetDiagnosisPartOneInfoRequest(this);
            // Each request runs on its own named worker thread. It is started here before
            // doRequest and stopped again on the completion, failure or cancel path.
            request1.startHttpThread("getDiagnosisPartOneInfoRequest");
            request1.doRequest(requestStruct);
            requestUnit.request = request1;
            // The callbacks find this unit through the tag stored in reqTag.
            this.requestUnits.put(Integer.valueOf(requestTag), requestUnit);
            return requestTag;
        }
        return -1;
    }

    /**
     * Same flow as requestSummaryTechnical for the four remaining modules, routed by 10008 to
     * IGetLastFourPartDelegate.
     */
    public int requestLastFourPart(BaseStockData stockData, IGetLastFourPartDelegate delegate) {
        if (delegate != null && stockData != null) {
            RequestUnit requestUnit = new RequestUnit();
            requestUnit.delegate = delegate;
            // 加入参数
            String baseUrl = DomainManager.INSTANCE.getTENPAYServer() + "/fcgi-bin/zg_general.fcgi?%s";
            String paramFormat = "modules=" + "capital|opinion|fundamental|risk" + "&source=zxg&stock_code=" + "%s";
            String query = buildSignedQuery(String.format(Locale.US, paramFormat, stockData.mStockCode.toString(1)), false);
            String signSource = buildSignedQuery(paramFormat, true) + "&key=" + "YOUR_SIGN_KEY";
            // 配置sign
            String sign = TPMD5.md5String(String.format(Locale.US, signSource, stockData.mStockCode.toString(1)));
            if (sign == null) {
                return -1;
            }
            // 拼接完成后的url
            String url = String.format(Locale.US, baseUrl, query + "&sign=" + sign.toLowerCase());
            // 包装request内容
            int requestTag = nextRequestTag();
            TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
            requestStruct.url = url;
            requestStruct.reqHashCode = 10008;
            requestStruct.reqTag = Integer.valueOf(requestTag);
            requestStruct.needCacheData = false;

            GetDiagnosisPartTwoInfoRequest partTwoRequest = new GetDiagnosisPartTwoInfoRequest(this);
            partTwoRequest.startHttpThread("getDiagnosisPartTwoInfoRequest");
            partTwoRequest.doRequest(requestStruct);
            requestUnit.request = partTwoRequest;
            this.requestUnits.put(Integer.valueOf(requestTag), requestUnit);
            return requestTag;
        }
        return -1;
    }

    /*****************Summary Tech************************/

    public interface IGetSummaryTechnicalDelegate {
        /**
         * Receives result.reqResultObj. onFailed gets the connection code, request code and
         * oriCache flag from the failed struct.
         */
        void onSuccess(Object result);
        void onFailed(int connectionCode, int requestCode, boolean oriCache);
    }
    /**
     * The 3 suffix pairs with reqHashCode 10008 in the dispatch below.
     */
    public interface IGetLastFourPartDelegate {
        void onSuccess3(Object result);
        void onFailed3(int connectionCode, int requestCode, boolean oriCache);
    }

    // 第三个Session
    public int requestSessionThree(BaseStockData stockData, int days, IGetSessionThreeDelegate delegate) {
        // 如果days 参数不对，直接返回-1
        if (delegate != null && stockData != null) {
            // Only 1 and 5 are accepted, mapping to "1_years" and "5_years". Any other value, such
            // as 3, returns -1 before any work.
            if (days != 1 && days != 5) {
                return -1;
            }

            RequestUnit requestUnit = new RequestUnit();
            requestUnit.delegate = delegate;
            // 加入参数
            String paramFormat;
            if (days == 1) {
                paramFormat = "days="  + "1_years"  + "&source=zxg&stock_code=" + "%s";
            } else {
                paramFormat = "days="  + "5_years"  + "&source=zxg&stock_code=" + "%s";
            }
            String query = buildSignedQuery(String.format(Locale.US, paramFormat, stockData.mStockCode.toString(1)), false);
            // Here the sorted signing order is _appName, _appver, _ifChId, _md5mid, days, source,
            // stock_code, because 'd' sorts after '_' and before 's'.
            String signSource = buildSignedQuery(paramFormat, true) + "&key=" + "YOUR_SIGN_KEY";
            // 配置sign
            String sign = TPMD5.md5String(String.format(Locale.US, signSource, stockData.mStockCode.toString(1)));
            if (sign == null) {
                return -1;
            }
            // 拼接完成后的url
            String baseUrl = DomainManager.INSTANCE.getTENPAYServer() + "/fcgi-bin/zg_evaluation_line.fcgi?%s";
            // Unlike the summary and four-module requests, this one goes to the evaluation-line
            // endpoint. 10003 routes its result to IGetSessionThreeDelegate.
            String url = String.format(Locale.US, baseUrl, query + "&sign=" + sign.toLowerCase());
            // 包装request内容
            int requestTag = nextRequestTag();
            TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
            requestStruct.url = url;
            requestStruct.reqHashCode = 10003;
            requestStruct.reqTag = Integer.valueOf(requestTag);
            requestStruct.needCacheData = false;

            GetDiagnosisSessionThreeRequest request = new GetDiagnosisSessionThreeRequest(this);
            request.startHttpThread("executeGetSessionThreeData");
            request.doRequest(requestStruct);
            requestUnit.request = request;
            this.requestUnits.put(Integer.valueOf(requestTag), requestUnit);
            return requestTag;
        }
        return -1;
    }

    public interface IGetSessionThreeDelegate {
        void onSuccess2(Object result);
        void onFailed2(int connectionCode, int requestCode, boolean oriCache);
    }

    // 获取布林线的图 拉取数据
    public int requestBollingDrawData(BaseStockData stockData, IGetBollingDrawDataDelegate delegate) {
        // This request signs only source and stock_code plus the common parameters. It is routed
        // by 10009 to IGetBollingDrawDataDelegate.
        if (delegate != null && stockData != null) {
            RequestUnit requestUnit = new RequestUnit();
            requestUnit.delegate = delegate;
            // 加入参数
            String baseUrl = DomainManager.INSTANCE.getTENPAYServer() + "/fcgi-bin/zg_boll_line.fcgi?%s";
            String paramFormat = "source=zxg&stock_code=" + "%s";
            String query = buildSignedQuery(String.format(Locale.US, paramFormat, stockData.mStockCode.toString(1)), false);
            String signSource = buildSignedQuery(paramFormat, true) + "&key=" + "YOUR_SIGN_KEY";
            // 配置sign
            String sign = TPMD5.md5String(String.format(Locale.US, signSource, stockData.mStockCode.toString(1)));
            if (sign == null) {
                return -1;
            }
            // 拼接完成后的url
            String url = String.format(Locale.US, baseUrl, query + "&sign=" + sign.toLowerCase());
            // 包装request内容
            int requestTag = nextRequestTag();
            TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
            requestStruct.url = url;
            requestStruct.reqHashCode = 10009;
            requestStruct.reqTag = Integer.valueOf(requestTag);
            requestStruct.needCacheData = false;

            GetBollingDrawDataRequest request = new GetBollingDrawDataRequest(this);
            request.startHttpThread("executeGetBollingDrawData");
            request.doRequest(requestStruct);
            requestUnit.request = request;
            this.requestUnits.put(Integer.valueOf(requestTag), requestUnit);
            return requestTag;
        }
        return -1;
    }

    public interface IGetBollingDrawDataDelegate {
        void onSuccess4(Object result);
        void onFailed4(int connectionCode, int requestCode, boolean oriCache);
    }

    /**********************************/
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
        RequestUnit requestUnit;
        // reqTag was stored as an Integer when the request was built and is unboxed here to find
        // the unit.
        int reqTag = (int) result.reqTag;
        // A result marked oriCache leaves the unit registered, so a later result for the same tag
        // still finds its delegate. Any other result removes it, so later results for that tag are
        // ignored.
        if (result.oriCache) {
            requestUnit = this.requestUnits.get(reqTag);
        } else {
            requestUnit = this.requestUnits.get(reqTag);
            this.requestUnits.remove(reqTag);
        }

        // A null unit means the tag was cancelled or already answered, and the result is dropped.
        if (requestUnit != null) {
            // reqHashCode decides which interface the delegate is cast to. A delegate of another
            // type would throw ClassCastException.
            switch (result.reqHashCode) {
                case 10003: {
                    if (requestUnit.delegate != null) {
                        ((IGetSessionThreeDelegate) requestUnit.delegate).onSuccess2(result.reqResultObj);
                    }
                    if (requestUnit.request != null) {
                        // The worker thread is stopped after the delegate returns.
                        requestUnit.request.stop_working_thread();
                    }

                    break;
                }
                case 10007: {
                    if (requestUnit.delegate != null) {
                        ((IGetSummaryTechnicalDelegate) requestUnit.delegate).onSuccess(result.reqResultObj);
                    }
                    if (requestUnit.request != null) {
                        requestUnit.request.stop_working_thread();
                    }

                    break;
                }
                case 10008: {
                    if (requestUnit.delegate != null) {
                        ((IGetLastFourPartDelegate) requestUnit.delegate).onSuccess3(result.reqResultObj);
                    }
                    if (requestUnit.request != null) {
                        requestUnit.request.stop_working_thread();
                    }
                    break;
                }
                case 10009: {
                    if (requestUnit.delegate != null) {
                        ((IGetBollingDrawDataDelegate) requestUnit.delegate).onSuccess4(result.reqResultObj);
                    }
                    if (requestUnit.request != null) {
                        requestUnit.request.stop_working_thread();
                    }
                }
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
        RequestUnit requestUnit;
        int reqTag = (int) result.reqTag;
        // Failures always remove the unit, cached or not, so a failed tag gets no further
        // callbacks.
        requestUnit = this.requestUnits.get(reqTag);
        this.requestUnits.remove(reqTag);

        if (requestUnit != null) {
            switch (result.reqHashCode) {
                case 10003: {
                    if (requestUnit.delegate != null) {
                      ((IGetSessionThreeDelegate) requestUnit.delegate).onFailed2(result.connectionCode, result.requestCode, result.oriCache);
                        // The delegate reference is cleared after the call.
                        requestUnit.delegate = null;
                    }
                    requestUnit.request.stop_working_thread();
                    break;
                }
                case 10007: {
                    if (requestUnit.delegate != null) {
                        ((IGetSummaryTechnicalDelegate) requestUnit.delegate).onFailed(result.connectionCode, result.requestCode, result.oriCache);
                        requestUnit.delegate = null;
                    }
                    if (requestUnit.request != null) {
                        requestUnit.request.stop_working_thread();
                    }
                    break;
                }
                case 10008: {
                    if (requestUnit.delegate != null) {
                        ((IGetLastFourPartDelegate) requestUnit.delegate).onFailed3(result.connectionCode, result.requestCode, result.oriCache);
                        requestUnit.delegate = null;
                    }
                    if (requestUnit.request != null) {
                        requestUnit.request.stop_working_thread();
                    }
                    break;
                }
                case 10009: {
                    if (requestUnit.delegate != null) {
                        ((IGetBollingDrawDataDelegate) requestUnit.delegate).onFailed4(result.connectionCode, result.requestCode, result.oriCache);
                        requestUnit.delegate = null;
                    }
                    if (requestUnit.request != null) {
                        requestUnit.request.stop_working_thread();
                    }

                }
            }
        }
    }

    /**
     * Splits the query on '&', appends the four common app parameters, optionally sorts the list,
     * and joins it back with '&'. Example: "a=1" becomes
     * "a=1&_appName=android&_appver=…&_md5mid=…&_ifChId=…" unsorted. Sorted, the four underscore
     * entries come first. Null or empty input is returned unchanged, without the common
     * parameters.
     */
    private String buildSignedQuery(String originQuery, boolean sortValue) {
        String ret = originQuery;

        if (ret != null && ret.length() > 0) {
            try {
                String[] querySplited = ret.split("&");
                List<String> signParams = new ArrayList<>();
                signParams.addAll(Arrays.asList(querySplited));

                String appver = "_appver=" + PConfigurationCore.sAppVersion;
                String md5mid = "_md5mid=" + DeviceInfo.getInstance().getMidMd5();
                String ifChid = "_ifChId=" + PConfiguration.sChannelID;

                signParams.add("_appName=android");
                signParams.add(appver);
                signParams.add(md5mid);
                signParams.add(ifChid);

                // Natural String order compares whole "key=value" entries, so the key decides the
                // position.
                if (sortValue) {
                    // sort all signParams's item
                    Collections.sort(signParams);
                }

                StringBuilder sb = new StringBuilder();

                for (int index = 0; index < signParams.size(); index++) {
                    sb.append(signParams.get(index));
                    // No '&' after the last entry.
                    if (index != signParams.size() - 1) {
                        sb.append("&");
                    }
                }

                ret = sb.toString();
            } catch (Exception e) {
                // Any failure while collecting or joining parameters yields an empty string
                // instead of an exception.
                ret = "";
            }
        }

        return ret;
    }

    /**
     * Holder idiom: the JVM initialises this class, and with it the instance, on first access from
     * getInstance.
     */
    private static class SingletonHolder {
        private static HSDiagnosisDataCallCenter instance = new HSDiagnosisDataCallCenter();
    }

    /**
     * Pairs a running request with its caller's delegate. The delegate is typed Object and cast in
     * the callbacks according to reqHashCode.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object delegate = null;

        public RequestUnit() {

        }
    }
}
