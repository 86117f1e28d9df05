package com.quatetix.swvpn;

/**
 * On failure, retryTimes reports how many PIN attempts remain.
 */
public interface OnCertificateListener {

    /**
     * Success
     *
     * @param certificate certificate
     */
    void onSuccess(String certificate);

    /**
     * Failure
     *
     * @param errorCode  Error code
     * @param errorInfo  Error information.
     * @param retryTimes Remaining tries
     */
    void onFailed(int errorCode, String errorInfo, int retryTimes);
}
