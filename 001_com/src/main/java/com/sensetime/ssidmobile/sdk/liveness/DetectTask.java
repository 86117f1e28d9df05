package com.sensetime.ssidmobile.sdk.liveness;

/**
 * A queued request on one detector, handed to its session adapter (missing from the SDK wrapper;
 * written from the adapter that reads it).
 */
final class DetectTask {

    final LivenessDetector source;

    DetectTask(LivenessDetector source) {
        this.source = source;
    }
}
