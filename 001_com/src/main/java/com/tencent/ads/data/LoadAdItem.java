/*
 * Holds one preloaded ad: the request it was fetched for, then either the response or the error
 * code, and a request time that only its setter touches here. isValidAd compares a new request
 * against the stored one to decide whether this item may be reused.
 */
package com.tencent.ads.data;

import android.text.TextUtils;

import com.tencent.ads.service.AdResponse;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

/**
 * A preloaded ad: the request it was loaded for, and either its response or the error that stopped
 * it.
 */
public class LoadAdItem {

    private AdRequest adRequest;
    private AdResponse adResponse;
    private ErrorCode errorCode;
    private long requestTime;

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void setAdRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * 预加载的广告只给同一视频、同一频道、同类广告的请求使用
     */
    public boolean isValidAd(AdRequest request) {
        // With either request missing there is nothing to compare, so the item is not reused.
        if (request == null || adRequest == null) {
            return false;
        }
        // TextUtils.equals treats two null vids or cids as equal, so two requests that both lack a
        // vid still match when channel and ad type agree.
        return TextUtils.equals(request.getVid(), adRequest.getVid())
                && TextUtils.equals(request.getCid(), adRequest.getCid())
                && request.getAdType() == adRequest.getAdType();
    }
}
