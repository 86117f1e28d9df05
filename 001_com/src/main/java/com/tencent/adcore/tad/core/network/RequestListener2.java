package com.tencent.adcore.tad.core.network;

/**
 * Outcome of a BaseRequest: a reply it accepted, a reply that reported an error, or no reply.
 */
public interface RequestListener2 {
    void onResponse(BaseRequest request, String requestId);

    void onError(BaseRequest request);

    void onNetworkError(BaseRequest request, byte resultCode, String requestId);
}
