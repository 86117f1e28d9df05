package com.quatetix.swvpn;

/**
 * Callback with no result payload, used for plain success or failure.
 */
public interface OnCallbackListener {
    /**
     * Success
     */
    void onSuccess();

    /**
     * Failure
     *
     * @param errorCode Error code
     * @param errorInfo Error information
     */
    void onFailed(int errorCode, String errorInfo);
}
