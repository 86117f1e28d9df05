/*
 * Host hook that uploads engine data and answers through the given callback.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public interface OnOnlineDataSourceListener {

    void uploadData(byte[] data, OnlineCallback callback);
}
