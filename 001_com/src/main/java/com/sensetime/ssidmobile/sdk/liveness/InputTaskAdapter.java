/*
 * Queue task that forwards one camera frame, with the InputTask's width, height, orientation and
 * format, to the detector's input method.
 */
package com.sensetime.ssidmobile.sdk.liveness;

class InputTaskAdapter implements ExecuteQueue.ExecuteTask {
    final InputTask source;
    final byte[] data;

    InputTaskAdapter(InputTask src, byte[] bytes) {
        super();
        source = src;
        data = bytes;
    }

    @Override // com.sensetime.ssidmobile.sdk.liveness.ExecuteQueue$ExecuteTask
    public void execute(LivenessDetector detector) {
        detector.input(data, source.width, source.height, source.orientation, source.format);
    }
}
