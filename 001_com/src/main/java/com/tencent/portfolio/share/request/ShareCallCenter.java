/*
 * Runs at most one share upload at a time through a lazily created singleton. sendShareRequest
 * builds a multipart POST and starts a ShareAgentRequest on its own thread. The center keeps that
 * request and the caller's delegate until the request completes, fails or is cancelled. Completion
 * and failure each report to the delegate, stop the worker thread and clear both fields, which is
 * what allows the next send. The fixed requestHashCode filters out callbacks that belong to other
 * requests.
 */
package com.tencent.portfolio.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.share.ShareConstants;

import java.util.Hashtable;

public class ShareCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * Tag for this center's requests; callbacks carrying any other hash code are ignored.
     */
    private final int requestHashCode = 573919233;
    private static ShareCallCenter instance;
    private ShareDelegate delegate = null;
    private ShareAgentRequest agentRequest = null;

    private ShareCallCenter() {
    }

    public static ShareCallCenter getInstance() {
        if (instance == null) {
            instance = new ShareCallCenter();
        }
        return instance;
    }

    public boolean sendShareRequest(ShareDelegate delegate, String shareUrl, int shareType, byte[] postData, String cookie) {
        // Refuses a second send while one is in flight, or when there is no delegate to report to,
        // returning false with no side effects.
        if (agentRequest != null || delegate == null) {
            return false;
        }

        this.delegate = delegate;
        Hashtable<String, String> headers = new Hashtable<>();
        if (cookie != null) {
            headers.put("Cookie", cookie);
        }
        headers.put("Charset", "utf-8");
        headers.put("connection", "keep-alive");
        // The boundary comes from ShareConstants.randomUuid, so postData must be built with that
        // same boundary.
        headers.put("Content-Type", "multipart/form-data;boundary=" + ShareConstants.randomUuid);
        headers.put("defaultConnectionTimeOut", "30000");
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(shareUrl);
        request.header = headers;
        request.postData = postData;
        // shareType becomes reqTag, which ShareAgentRequest reads to choose XML parsing for 3 or
        // JSON parsing for 1.
        request.reqTag = shareType;
        request.reqHashCode = requestHashCode;

        // agentRequest is set before the request starts, so another sendShareRequest during it
        // returns false.
        agentRequest = new ShareAgentRequest(this);
        agentRequest.startHttpThread("ShareAgentPostRequest");
        agentRequest.doRequest(request);
        return true;
    }

    /**
     * The delegate is cleared first so a result arriving after cancel reaches no one. Cancel does
     * nothing when no request is active.
     */
    public void cancelShare() {
        if (agentRequest != null) {
            delegate = null;
            agentRequest.cancelRequest();
            agentRequest.stop_working_thread();
            agentRequest = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        if (asyncRequestStruct.reqHashCode == requestHashCode) {
            if(delegate != null){
                // Unboxes the parsed result, which is 0, -3 or -1 as produced by
                // ShareAgentRequest; the cast expects an Integer.
                delegate.onShareResult((int) asyncRequestStruct.reqResultObj);
            }

            if (agentRequest != null) {
                agentRequest.stop_working_thread();
                agentRequest = null;
            }

            if (delegate != null) {
                delegate = null;
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {

        if (asyncRequestStruct.reqHashCode == requestHashCode) {

            if (agentRequest != null) {
                agentRequest.stop_working_thread();
            }

            if (delegate != null) {
                // A transport failure reaches the delegate here rather than through onShareResult.
                // Both fields are cleared afterwards so a new share can start.
                delegate.onShareFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
            }

            agentRequest = null;
            delegate = null;
        }
    }


    public interface ShareDelegate {
        /**
         * 分享结果
         */
        void onShareResult(int shareResult);

        /**
         * 请求失败 connectionCode，requestCode
         */
        void onShareFailed(int connectionCode, int requestCode);
    }
}
