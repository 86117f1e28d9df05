package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.STException;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;

/**
 * Results given to OnLivenessListener.onInit and the code a failed check is reported with
 * (missing from the SDK wrapper; written from STLiveness and LivenessDetector).
 */
final class InitResult {

    static final STResult LIBRARY_NOT_LOADED = new STResult(STException.ST_ERROR_ABIS_NOT_SUPPORTED,
            "ABIs [armeabi] are not supported for platform. Supported ABIs are [arm64-v8a, armeabi-v7a].");

    static STResult of(int code, String message) {
        return new STResult(code, message);
    }

    /**
     * The engine's check codes are the STResultCode values the listener receives.
     */
    static int toResultCode(int checkImageResult) {
        return checkImageResult;
    }
}
