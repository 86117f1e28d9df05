/*
 * Queue task that, when run by the execute queue, starts a new liveness pass on the detector it is
 * given.
 */
package com.sensetime.ssidmobile.sdk.liveness;

class DetectTaskAdapter implements ExecuteQueue.ExecuteTask {
    final DetectTask source;

    DetectTaskAdapter(DetectTask src) {
        super();
        source = src;
    }

    @Override // com.sensetime.ssidmobile.sdk.liveness.ExecuteQueue$ExecuteTask
    public void execute(LivenessDetector detector) {
        detector.startLiveness();
    }
}
