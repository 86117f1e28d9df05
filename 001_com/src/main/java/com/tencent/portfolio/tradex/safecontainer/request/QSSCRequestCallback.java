/*
 * Delivers a request's parsed T with a string code, or an int code with text.
 */
package com.tencent.portfolio.tradex.safecontainer.request;

public interface QSSCRequestCallback<T> {

    /**
     * 成功回调
     */
    public void onSuccess(String resultCode, T result);

    /**
     * 失败回调
     */
    public void onError(int resultCode, String result);
}
