/*
 * Sends the startup-screen question answers to the server and routes each result back to the
 * caller's delegate. A single shared instance issues each commit as its own
 * UserQuestionCommitRequest and tags it with a sequence id. It keeps the delegate and the request
 * together in requestUnits under that id. The TPAsyncRequest callbacks look the unit up by reqTag,
 * pick the delegate interface by reqHashCode, notify the delegate, then stop that request's worker
 * thread.
 */
package com.tencent.portfolio.splash.recommend;

import com.tencent.foundation.connection.LoginReportManagerUtil;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;

import java.util.HashMap;

public class StockRecommendCallCenter implements TPAsyncRequest.TPAsyncRequestCallback
{
    private final static String logTag = StockRecommendCallCenter.class.getSimpleName();

    public interface IQuestionCommitDelegate{
        public void onQuestionCommitComplete(Object stockRecommendResultObj, boolean oriCache, long resultTime);
        public void onQuestionCommitFailed(int connectionCode, int requestCode, boolean oriCache);
    }

    public interface IGetQuestionAndStockListDelegate{
        public void onQuestionAndStockListComplete(Object resultObj, boolean oriCache, long resultTime);
        public void onQuestionAndStockListFailed(int connectionCode, int requestCode, boolean oriCache);
    }

    /**
     * volatile lets the unlocked check in getInstance see a fully constructed object once another
     * thread has published it.
     */
    private static volatile StockRecommendCallCenter instance = null;

    /**
     * Source of request ids: the first commit gets 0, then 1, 2 and so on.
     */
    private int requestSeq = 0;
    /**
     * Units keyed by request id; onRequestComplete drops an entry only for non-cache responses,
     * while onReqeustFailed always drops it.
     */
    private final HashMap<Integer, RequestUnit> requestUnits = new HashMap<>();

    public static StockRecommendCallCenter getInstance()
    {
        if (instance == null) {
            synchronized (StockRecommendCallCenter.class) {
                if (instance == null) {
                    instance = new StockRecommendCallCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the id the callbacks will carry in reqTag, or -1 (0xFFFFFFFF as an int) without
     * sending anything when delegate is null; 0 is a valid id.
     */
    public int commitQuestion(String qid, String qAnswersElement, String stockList, IQuestionCommitDelegate delegate){
        if(null == delegate){
            return 0xFFFFFFFF;
        }

        RequestUnit request = new RequestUnit();
        request.delegate = delegate;

        int requestCode = nextRequestId();

        // the three parameters are appended as given, each after an '&'
        String url = DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/activity/startupScreenCommit?";

        url+="&";
        url+=qid;

        url+="&";
        url+=qAnswersElement;

        url+="&";
        url+= stockList;

        TPAsyncRequest.AsyncRequestStruct reqData = new TPAsyncRequest.AsyncRequestStruct();
        reqData.url = PMIGReport.combineCommonData(url);
        reqData.url = com.tencent.foundation.connection.LoginReportManagerUtil.removeLoginInfor(reqData.url);
        reqData.url = com.tencent.foundation.connection.LoginReportManagerUtil.addLoginInfor(reqData.url);

        // Both callbacks switch on this value to treat the response as a commit and cast the
        // delegate to IQuestionCommitDelegate.
        reqData.reqHashCode = 65538;
        reqData.reqTag = requestCode;
        reqData.needCacheData = false;

        // Each commit gets its own request with its own worker thread, started before doRequest
        // and stopped in the callback after the delegate has been told.
        TPAsyncRequest request01 = new UserQuestionCommitRequest(this);
        request01.startHttpThread("UserQuestionCommitRequest");
        request01.doRequest(reqData);

        request.request = request01;

        requestUnits.put(requestCode, request);
        return requestCode;
    }

    @Override
    public void onRequestComplete(
            TPAsyncRequest.AsyncRequestStruct response) {
        int requestCode = (Integer)response.reqTag;
        RequestUnit unit = null;
        // A cached response leaves the entry in place, so a later non-cache response with the same
        // tag still finds its delegate.
        if(response.oriCache){
            unit = requestUnits.get(requestCode);
        }
        else{
            unit = requestUnits.get(requestCode);
            requestUnits.remove(requestCode);
        }
        // Ids that were never registered or were already removed are ignored without notifying
        // anyone.
        if(null == unit){
            return;
        }

        switch(response.reqHashCode){
            case 65537:
                if(unit.delegate != null){
                    ((IGetQuestionAndStockListDelegate)unit.delegate).onQuestionAndStockListComplete(response.reqResultObj, response.oriCache, response.reqResultTime);
                }
                unit.request.stop_working_thread();
                break;
            case 65538:
                if(unit.delegate != null){
                    ((IQuestionCommitDelegate)unit.delegate).onQuestionCommitComplete(response.reqResultObj, response.oriCache, response.reqResultTime);
                }
                unit.request.stop_working_thread();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct response){
        int requestCode = (Integer)response.reqTag;
        RequestUnit unit  = requestUnits.get(requestCode);

        // Unlike completion, failure removes the entry whether or not the response is cached.
        requestUnits.remove(requestCode);

        if(null == unit ){
            return;
        }

        switch(response.reqHashCode){
            case 65537:
                if(unit.delegate != null){
                    ((IGetQuestionAndStockListDelegate)unit.delegate).onQuestionAndStockListFailed(response.connectionCode, response.requestCode, response.oriCache);
                    // Clearing the delegate keeps this unit from reporting a second time.
                    unit.delegate = null;
                }
                unit.request.stop_working_thread();
                break;
            case 65538:
                if(unit.delegate != null){
                    ((IQuestionCommitDelegate)unit.delegate).onQuestionCommitFailed(response.connectionCode, response.requestCode, response.oriCache);
                    unit.delegate = null;
                }
                unit.request.stop_working_thread();
                break;
            default:
                break;
        }
    }

    /**
     * Post-increment hands out the current value; past Integer.MAX_VALUE the counter wraps to
     * Integer.MIN_VALUE.
     */
    private int nextRequestId(){
        int temp = requestSeq;
        requestSeq++;
        return temp;
    }

    /**
     * delegate is held as Object because one map serves both delegate interfaces; the callbacks
     * cast it according to reqHashCode.
     */
    private static class RequestUnit{
        public TPAsyncRequest request = null;
        public Object delegate = null;

    }
}
