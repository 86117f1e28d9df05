/*
 * Base for requests sent through CommNetwork. send picks the endpoint for the action, lets the
 * subclass add parameters through addParams, hands the call to the network and records the
 * returned id as pending. Replies arrive on the inner Callback2, which passes the body to the
 * subclass's onResponse, removes the id from the pending set and reports to the RequestListener2.
 * Subclasses signal failure by setting success, errorCode and errorMessage inside onResponse,
 * which runs before onComplete, so the listener sees that outcome.
 */
package com.tencent.adcore.tad.core.network;

import com.tencent.adcore.service.AdCoreConfig;

import java.util.Vector;

public abstract class BaseRequest {
    protected String actionName;
    /**
     * Guards pendingIds, because callbacks arrive on network pool threads while send runs on the
     * caller's thread.
     */
    private Object lock = new Object();
    private Vector pendingIds = new Vector();
    protected CommNetwork network;
    protected RequestListener2 listener;
    protected Callback2 callback;
    protected int status;
    protected boolean success = true;
    protected String errorCode = "";
    protected String errorMessage = "";

    public class Callback2 implements ICommCallback {
        @Override
        public void onData(Response2 response) {
            BaseRequest.this.onResponse(BaseRequest.this.actionName, response.body);
        }

        @Override
        public void onError(Response2 response) {
            // The error path reports only the network failure to the listener; onFinished is not
            // called here.
            BaseRequest.this.removePending(response.requestId);
            BaseRequest.this.listener.onNetworkError(BaseRequest.this, response.resultCode, response.requestId);
        }

        @Override
        public void onComplete(Response2 response) {
            BaseRequest.this.removePending(response.requestId);
            // success comes from onResponse, so a 200 reply whose body reports an error still
            // reaches the listener's onError.
            if (BaseRequest.this.success) {
                BaseRequest.this.listener.onResponse(BaseRequest.this, response.requestId);
            } else {
                BaseRequest.this.listener.onError(BaseRequest.this);
            }
            BaseRequest.this.onFinished();
        }
    }

    protected void addParams(String str, RequestConfig requestConfig) {
    }

    protected abstract void onResponse(String str, byte[] bArr);

    protected void onFinished() {
    }

    public BaseRequest(CommNetwork commNetwork, RequestListener2 requestListener) {
        this.network = commNetwork;
        this.listener = requestListener;
        this.callback = new Callback2();
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getActionName() {
        return this.actionName;
    }

    /**
     * Resets the error fields and status on each call. mode decides whether a body is posted, i is
     * the try count and i2 the timeout in milliseconds, as passed on to the network.
     */
    protected String send(ICommCallback.MODE mode, byte[] bArr, String str, int i, int i2) {
        this.actionName = str;
        this.errorMessage = "";
        this.errorCode = "";
        this.status = -1;
        RequestConfig requestConfig = new RequestConfig();
        if (str.equals("dsrAuth")) {
            String voiceAdTokenUrl = AdCoreConfig.getInstance().getVoiceAdTokenUrl();
            // A configured value containing "://" is taken as a full URL; anything else is treated
            // as a bare host reached over https.
            if (voiceAdTokenUrl.indexOf("://") > -1) {
                requestConfig.url = voiceAdTokenUrl;
            } else {
                requestConfig.host = voiceAdTokenUrl;
                requestConfig.protocol = "https";
            }
        } else if (str.equals("dsr")) {
            String voiceAdRecognizeUrl = AdCoreConfig.getInstance().getVoiceAdRecognizeUrl();
            if (voiceAdRecognizeUrl.indexOf("://") > -1) {
                requestConfig.url = voiceAdRecognizeUrl;
            } else {
                requestConfig.host = voiceAdRecognizeUrl;
                requestConfig.protocol = "https";
            }
        }
        addParams(str, requestConfig);
        String send = this.network.request(this.actionName, requestConfig, mode, bArr, i, i2, null, null, this.callback, null);
        addPending(send);
        return send;
    }

    protected void addPending(String str) {
        synchronized (this.lock) {
            this.pendingIds.addElement(str);
        }
    }

    protected void removePending(String str) {
        synchronized (this.lock) {
            this.pendingIds.removeElement(str);
        }
    }
}
