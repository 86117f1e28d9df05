/*
 * A singleton that sends the three Hong Kong Level 2 HTTP requests (broker dictionary, full level
 * 2 snapshot, deal details) and routes each result to the delegate given with that call. Every
 * request method takes a new tag from a counter and runs its own async request object on its own
 * worker thread. It stores that request and the delegate in a SparseArray keyed by the tag, and
 * the tag it returns is what cancelRequest needs. The completion and failure callbacks find the
 * unit by the tag in the result and choose the delegate type by the result's hash code. For
 * non-cached results they remove the unit and stop its worker thread, while cached (oriCache)
 * results leave it registered so a later result with the same tag still finds it.
 */
package com.tencent.portfolio.stockdetails.push.hk.request;

import android.util.SparseArray;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.Locale;

/**
 * 港股level 2 相关数据请求中心，从字典表，十档，到最后的明细数据
 */

public class HKLevelTwoDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    public interface BrokersListRequestDelegate {
        void onSuccess(Object object);

        void onFailed(int connectCode, int requestCode);
    }

    public interface HkLevelTwoDataRequestDelegate {
        void onSuccess(Object object);

        void onFailed(int connectCode, int requestCode);
    }

    public interface HkMingXiRequestDelegate {
        void onSuccess(Object object);

        void onFailed(int connectCode, int requestCode);
    }

    private static class SingletonHolder {
        private static HKLevelTwoDataCallCenter instance = new HKLevelTwoDataCallCenter();
    }

    public static HKLevelTwoDataCallCenter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 请求相关的取值前缀定义
     */
    private final int brokersListReqCode = 0x22350005;
    private final int levelTwoDataReqCode = 0x22350006;
    private final int mingXiReqCode = 0x22350007;
    /**
     * Tags start at 1 and only grow, so they do not clash with the -1 that requestLevelTwoData
     * returns. If the counter passes Integer.MAX_VALUE it wraps to negative tags, which
     * cancelRequest ignores.
     */
    private int requestSeq = 1;// 每批请求的tag记录值
    /**
     * Units leave this map on cancelRequest, on a non-cached completion or failure, or never if
     * only cached results arrive.
     */
    private SparseArray<RequestUnit> requestUnits = new SparseArray<>();

    private HKLevelTwoDataCallCenter() {
    }

    /**
     * Post-increment returns the current value and then advances it: the first call returns 1 and
     * the next returns 2.
     */
    private int nextRequestId() {
        return requestSeq++;
    }

    /**
     * 取经纪商列表当前的字典数据信息
     * 返回值：请求的序列id，用于取消上次请求相关的数据
     */
    public int requestBrokerDict(String currentVersion, BrokersListRequestDelegate delegate) {
        String brokerListUrl = DomainManager.INSTANCE.getLevel2DataServer() + "/level2/level2/getBrokerDict?version=%s";
        int reqTag = nextRequestId();
        // A null currentVersion is formatted as the text "null" in the version parameter.
        String url = String.format(brokerListUrl, currentVersion);

        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.reqHashCode = brokersListReqCode; // 经纪商字典表
        reqStruct.reqTag = reqTag;
        // prepareStruct returns the same struct unchanged.
        final TPAsyncRequest.AsyncRequestStruct request = prepareStruct(reqStruct);

        HKBrokerDictRequest tpAsyncRequest = new HKBrokerDictRequest(this);
        tpAsyncRequest.startHttpThread("hk_broker_dict_request");
        tpAsyncRequest.doRequest(request);

        RequestUnit reqUnit = new RequestUnit();
        reqUnit.delegate = delegate;
        reqUnit.request = tpAsyncRequest;
        // Registering the unit is what lets onRequestComplete find the delegate; a result whose
        // tag has no unit is dropped.
        requestUnits.put(reqTag, reqUnit);
        return reqTag;
    }

    /**
     * 取港股的level 2 完整内容：
     * 描述：请求行情、搓板的bid和ask、经纪人的买和卖以及经纪商字典表版本
     * 返回值：请求的序列id，用于取消上次请求相关的数据；股票代码无效时返回-1
     */
    public int requestLevelTwoData(String stockCode, BaseStockData stockData, HkLevelTwoDataRequestDelegate delegate) {
        String levelTwoDataUrl = DomainManager.INSTANCE.getLevel2DataServer() + "/level2/level2/getLevel2Data" +
                "?type=qt;order;broker;brokerdict_version&stock_id=%s";
        // A code shorter than two characters is rejected before a tag is consumed, and the -1
        // returned is a value cancelRequest skips.
        if (stockCode == null || stockCode.length() < 2) {
            return -1;
        }

        int reqTag = nextRequestId();
        String url = String.format(levelTwoDataUrl, stockCode);
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.reqHashCode = levelTwoDataReqCode; // level 2 完整数据
        reqStruct.reqTag = reqTag;
        final TPAsyncRequest.AsyncRequestStruct request = prepareStruct(reqStruct);

        HKLevelTwoStockDataRequest tpAsyncRequest = new HKLevelTwoStockDataRequest(this);
        // The stock data must be set before doRequest, because the parser returns null when none
        // is set.
        tpAsyncRequest.setStockData(stockData);
        tpAsyncRequest.startHttpThread("hk_level_two_stock_data_request");
        tpAsyncRequest.doRequest(request);

        RequestUnit reqUnit = new RequestUnit();
        reqUnit.delegate = delegate;
        reqUnit.request = tpAsyncRequest;
        requestUnits.put(reqTag, reqUnit);

        return reqTag;
    }

    /**
     * 拉取明细的数据请求,直接拿完全解析的列表呈现
     */
    public int requestMingXi(int start, int limit, String newOld, String stockCode, HkMingXiRequestDelegate delegate) {
        String mingXiDetailUrl = DomainManager.INSTANCE.getLevel2DataServer() +
                "/level2/level2/getLevel2Mingxi?start=%d&limit=%d&stock_id=%s&dir=%s";
        int reqTag = nextRequestId();
        // Locale.US keeps the %d digits ASCII whatever the device locale is. For example, start 0
        // and limit 20 give start=0&limit=20, and newOld goes into the dir parameter.
        String url = String.format(Locale.US, mingXiDetailUrl, start, limit, stockCode, newOld);
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.reqHashCode = mingXiReqCode; // 明细请求请求码
        reqStruct.reqTag = reqTag;
        final TPAsyncRequest.AsyncRequestStruct request = prepareStruct(reqStruct);

        HKMingXiRequest tpAsyncRequest = new HKMingXiRequest(this);
        tpAsyncRequest.startHttpThread("sendHkMingXiReq");
        tpAsyncRequest.doRequest(request);

        RequestUnit reqUnit = new RequestUnit();
        reqUnit.delegate = delegate;
        reqUnit.request = tpAsyncRequest;
        requestUnits.put(reqTag, reqUnit);
        return reqTag;
    }

    /**
     * 通过reqTag进行取消港股level 2的取消动作
     * reqTag为负数时，将不处理取消动作
     */
    public void cancelRequest(int reqTag) {
        // Negative tags such as -1 are ignored. The unit is removed before its request is
        // cancelled, so a late callback for this tag finds nothing and returns early.
        if (requestUnits != null && reqTag >= 0) {
            RequestUnit requestUnit = requestUnits.get(reqTag);
            requestUnits.remove(reqTag);
            if (requestUnit != null) {
                requestUnit.request.cancelRequest();
                requestUnit.request.stop_working_thread();
                requestUnit.delegate = null;
            }
        }
    }

    /////////// 回调 //////////
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqResult) {
        if (reqResult == null) {
            return;
        }
        RequestUnit requestUnit;
        // 检查请求
        int reqTag = (int) reqResult.reqTag;
        // A cached result is delivered without removing the unit, so the same tag can be delivered
        // again.
        if (reqResult.oriCache) {
            requestUnit = requestUnits.get(reqTag);
        } else {
            requestUnit = requestUnits.get(reqTag);
            requestUnits.remove(reqTag);
        }

        if (requestUnit == null) {
            return;
        }
        // A delegate cleared by an earlier failure or cancel stops any further delivery, even when
        // the unit is still registered.
        if (requestUnit.delegate == null) {
            return;
        }

        // The cast relies on the delegate having been passed to the request method that matches
        // this hash code. An unknown code delivers nothing, but the cleanup below still runs for
        // non-cached results.
        if (reqResult.reqHashCode == brokersListReqCode) {
            ((BrokersListRequestDelegate) requestUnit.delegate).onSuccess(reqResult.reqResultObj);
        } else if (reqResult.reqHashCode == levelTwoDataReqCode) {
            ((HkLevelTwoDataRequestDelegate) requestUnit.delegate).onSuccess(reqResult.reqResultObj);
        } else if (reqResult.reqHashCode == mingXiReqCode) {
            ((HkMingXiRequestDelegate) requestUnit.delegate).onSuccess(reqResult.reqResultObj);
        }

        // Only a non-cached result stops the worker thread and drops the references.
        if (!reqResult.oriCache) {
            if (requestUnit.request != null) {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            requestUnit.delegate = null;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqResult) {
        if (reqResult == null) {
            return;
        }
        // 检查请求
        RequestUnit requestUnit;
        int reqTag = (int) reqResult.reqTag;
        if (reqResult.oriCache) {
            requestUnit = requestUnits.get(reqTag);
        } else {
            requestUnit = requestUnits.get(reqTag);
            requestUnits.remove(reqTag);
        }
        if (requestUnit == null) {
            return;
        }
        if (requestUnit.delegate == null) {
            return;
        }

        // Each failure clears the delegate even for cached results, so a later success with the
        // same tag is not delivered.
        if (reqResult.reqHashCode == brokersListReqCode) {
            ((BrokersListRequestDelegate) requestUnit.delegate).onFailed(reqResult.connectionCode, reqResult.requestCode);
            requestUnit.delegate = null;
        } else if (reqResult.reqHashCode == levelTwoDataReqCode) {
            ((HkLevelTwoDataRequestDelegate) requestUnit.delegate).onFailed(reqResult.connectionCode, reqResult.requestCode);
            requestUnit.delegate = null;
        } else if (reqResult.reqHashCode == mingXiReqCode) {
            ((HkMingXiRequestDelegate) requestUnit.delegate).onFailed(reqResult.connectionCode, reqResult.requestCode);
            requestUnit.delegate = null;
        }

        // Unlike on completion, the worker thread is stopped here whether or not the result was
        // cached.
        if (requestUnit.request != null) {
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
        }
    }

    /////////////请求相关内容/////////////
    private TPAsyncRequest.AsyncRequestStruct prepareStruct(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        // This is the only step between building a struct and sending it, and it currently passes
        // the struct through.
        return reqStruct; // 目前不做任何处理，直接返回原请求结构
    }

    /**
     * 加入请求单元完整内容
     * 把请求单代理和请求对象都放到字典中
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object delegate = null;
    }
}
