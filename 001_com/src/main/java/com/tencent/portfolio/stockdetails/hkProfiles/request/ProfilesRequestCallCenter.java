/*
 * Starts the three hkProfiles HTTP requests and routes their results back to caller callbacks.
 * Each request method takes a sequential tag, builds a URL on the quote server, and starts a
 * TPAsyncRequest subclass on its own worker thread. It then records the request and the callback
 * in requestUnits under that tag. onRequestComplete and onReqeustFailed look the unit up by tag,
 * pick the callback interface by reqHashCode, and then stop the worker thread. All of this state
 * lives in the one shared instance, so tags are unique across the three request kinds.
 */
package com.tencent.portfolio.stockdetails.hkProfiles.request;

import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;

import java.util.HashMap;

public class ProfilesRequestCallCenter implements TPAsyncRequest.TPAsyncRequestCallback{

    public interface HoldingsInstitutionCallback {
        void onHoldingsInstitutionCompleted(Object reqRes);
        void onHoldingsInstitutionFailed(int connectionCode, int requestCode);
    }

    /**
     * The tag argument brings back the type passed to requestShareHoldingsStatistics, so a caller
     * with several types in flight can tell the replies apart.
     */
    public interface ShareHoldingsStatisticsCallback {
        void onShareHoldingsStatisticsCompleted(Object tag, Object reqRes);
        void onShareHoldingsStatisticsFailed(Object tag, int connectionCode, int requestCode);
    }

    public interface ShareHoldingsDetailsCallback {
        void onShareHoldingsDetailsCompleted(Object reqRes);
        void onShareHoldingsDetailsFailed(int connectionCode, int requestCode);
    }

    /**
     * Pairs a running request with its caller's callback. The callback is stored as Object and
     * cast back according to reqHashCode when a reply arrives.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object callback = null;
    }

    /**
     * The next tag to hand out. It starts at 0 and grows by one per request, so a real tag is
     * non-negative and -1 can signal bad arguments.
     */
    private int requestSeq = 0;
    /**
     * Units still waiting for a reply, keyed by tag. An entry is removed on cancel, on a
     * non-cached reply, or on a non-cached failure.
     */
    private HashMap<Integer, RequestUnit> requestUnits = new HashMap<>();

    private static ProfilesRequestCallCenter instance;
    public static ProfilesRequestCallCenter getInstance(){
        if(instance==null){
            instance = new ProfilesRequestCallCenter();
        }
        return instance;
    }

    private int nextRequestId(){
        return requestSeq++;
    }

    /**
     * 取消请求
     * @param reqTag 请求编号
     */
    public void cancelRequest(int reqTag){
        // Negative tags, such as the -1 returned for bad arguments, are ignored. An unknown tag
        // finds no unit and does nothing.
        if(requestUnits==null || reqTag<0) return;
        RequestUnit unit = requestUnits.get(reqTag);
        // The unit is removed before its request is stopped, so a reply that still arrives finds
        // no unit and is dropped without any callback.
        requestUnits.remove(reqTag);

        if(unit!=null){
            unit.request.cancelRequest();
            unit.request.stop_working_thread();
            unit.callback = null;
        }
    }

    /**
     * 获取机构持股报告
     *
     * @param stockCode 证券代码
     * @return 请求编号，参数为空时返回-1
     */
    public int requestHoldingsInstitution(String stockCode, HoldingsInstitutionCallback callback){
        if(stockCode==null || callback==null)
            return -1;
        // The tag travels inside reqAsyncStruct and comes back with the reply; that is how the
        // completion and failure handlers find this unit.
        int reqTag = nextRequestId();
        String url;
        url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/StandardPoorsGudong/institutionHoldingList?code=%s";
        // The code is inserted as given; for example, stockCode "hk00700" produces a URL ending in
        // code=hk00700.
        url = String.format(url, stockCode);
        TPAsyncRequest.AsyncRequestStruct reqAsyncStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqAsyncStruct.url = PMIGReport.combineUrl(url);
        // This value marks the reply as an institution holdings request. Both reply handlers
        // compare against it, so it must stay distinct from the other two kinds.
        reqAsyncStruct.reqHashCode = 573898753;
        reqAsyncStruct.reqTag = reqTag;

        HoldingsInstitutionRequest request = new HoldingsInstitutionRequest(this);
        request.startHttpThread("HoldingsInstitutionRequest");
        request.doRequest(reqAsyncStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = callback;
        requestUnit.request = request;
        requestUnits.put(reqTag, requestUnit);

        return reqTag;
    }

    /**
     * 请求股东持股统计
     * @param stockCode 证券代码
     * @param type  统计类型
     */
    public int requestShareHoldingsStatistics(String stockCode, String type, ShareHoldingsStatisticsCallback callback){
        if(stockCode==null || callback==null)
            return -1;
        int reqTag = nextRequestId();
        String url;
        url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/StandardPoorsGudong/HoldingOwnerList?code=%s&type=%s";
        url = String.format(url, stockCode, type);
        TPAsyncRequest.AsyncRequestStruct reqAsyncStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqAsyncStruct.url = PMIGReport.combineUrl(url);
        reqAsyncStruct.reqHashCode = 573898755;
        reqAsyncStruct.reqTag = reqTag;
        // reqTag1 keeps the type so that the completion and failure callbacks can hand it back as
        // their tag argument.
        reqAsyncStruct.reqTag1 = type;

        ShareHoldingsStatisticsRequest request = new ShareHoldingsStatisticsRequest(this);
        request.startHttpThread(ShareHoldingsStatisticsRequest.class.getSimpleName());
        request.doRequest(reqAsyncStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = callback;
        requestUnit.request = request;
        requestUnits.put(reqTag, requestUnit);

        return reqTag;
    }

    /**
     * 请求机构或股东持股详细
     * @param stockCode 证券代码
     * @param ownerCode 股东、机构编码
     * @param type  类型
     */
    public int requestShareHoldingsDetails(String stockCode, String ownerCode, String type, ShareHoldingsDetailsCallback callback){
        // Unlike the other two requests, this one also requires owner and type. Any null argument
        // returns -1 and starts nothing.
        if(stockCode==null || ownerCode==null || type==null || callback==null)
            return -1;

        String url;

        int reqTag = nextRequestId();
        url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/StandardPoorsGudong/ownerHoldingDetail?code=%s&owner=%s&type=%s";
        url = String.format(url, stockCode, ownerCode, type);
        TPAsyncRequest.AsyncRequestStruct reqAsyncStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqAsyncStruct.url = PMIGReport.combineUrl(url);
        reqAsyncStruct.reqHashCode = 573898754;
        reqAsyncStruct.reqTag = reqTag;

        ShareHoldingsDetailsRequest request = new ShareHoldingsDetailsRequest(this);
        request.startHttpThread(ShareHoldingsDetailsRequest.class.getSimpleName());
        request.doRequest(reqAsyncStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = callback;
        requestUnit.request = request;
        requestUnits.put(reqTag, requestUnit);

        return reqTag;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        if(asyncRequestStruct==null) return;
        int reqTag = (Integer)asyncRequestStruct.reqTag;
        RequestUnit requestUnit;
        // When oriCache is set, the unit stays registered so that a later reply for the same tag
        // can still reach the callback. Otherwise it is removed now, so that reply is delivered at
        // most once.
        if(asyncRequestStruct.oriCache)
            requestUnit = requestUnits.get(reqTag);
        else {
            requestUnit = requestUnits.get(reqTag);
            requestUnits.remove(reqTag);
        }

        // A cancelled request, or a cached reply after a failure has cleared the callback, stops
        // here without any call.
        if(requestUnit==null) return;
        if(requestUnit.callback==null) return;
        // The reqHashCode set when the request was built decides which interface the stored
        // callback is cast to. A code matching none of the three calls nothing, but the cleanup
        // below still runs.
        if(asyncRequestStruct.reqHashCode==573898753){
            if(requestUnit.callback!=null)
                ((HoldingsInstitutionCallback)requestUnit.callback).onHoldingsInstitutionCompleted(asyncRequestStruct.reqResultObj);
        }
        else if(asyncRequestStruct.reqHashCode==573898755){
            if(requestUnit.callback!=null)
                ((ShareHoldingsStatisticsCallback)requestUnit.callback).onShareHoldingsStatisticsCompleted(asyncRequestStruct.reqTag1, asyncRequestStruct.reqResultObj);
        }
        else if(asyncRequestStruct.reqHashCode==573898754){
            if(requestUnit.callback!=null)
                ((ShareHoldingsDetailsCallback)requestUnit.callback).onShareHoldingsDetailsCompleted(asyncRequestStruct.reqResultObj);
        }

        // Only a non-cached reply stops the worker thread and drops the references. A cached reply
        // leaves the request running for its next reply.
        if(!asyncRequestStruct.oriCache){
            if(requestUnit.request!=null){
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            requestUnit.callback = null;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        // This is the same lookup as on completion. A cached failure keeps the unit in the map,
        // but the callback is cleared below, so later replies for that tag are dropped.
        int reqTag = (Integer)asyncRequestStruct.reqTag;
        RequestUnit requestUnit;
        if(asyncRequestStruct.oriCache)
            requestUnit = requestUnits.get(reqTag);
        else {
            requestUnit = requestUnits.get(reqTag);
            requestUnits.remove(reqTag);
        }
        if(requestUnit==null) return;
        if(requestUnit.callback==null) return;
        if(asyncRequestStruct.reqHashCode==573898753){
            if(requestUnit.callback!=null) {
                ((HoldingsInstitutionCallback) requestUnit.callback).onHoldingsInstitutionFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
                requestUnit.callback = null;
            }
            if(requestUnit.request!=null){
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
        }
        else if(asyncRequestStruct.reqHashCode==573898755){
            if(requestUnit.callback!=null) {
                ((ShareHoldingsStatisticsCallback) requestUnit.callback).onShareHoldingsStatisticsFailed(asyncRequestStruct.reqTag1, asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
                requestUnit.callback = null;
            }
        }
        else if(asyncRequestStruct.reqHashCode==573898754){
            if(requestUnit.callback!=null) {
                ((ShareHoldingsDetailsCallback) requestUnit.callback).onShareHoldingsDetailsFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
                requestUnit.callback = null;
            }
        }

        // The worker thread is stopped for every failure kind, cached or not, since this step is
        // not gated on oriCache.
        if(requestUnit.request!=null){
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
        }
    }
}
