/*
 * Carries the online response bytes back to the detector.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public interface OnlineCallback {

    void call(byte[] bytes);
}
