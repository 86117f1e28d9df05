package com.sensetime.ssidmobile.sdk.liveness;

/**
 * The size, orientation and format of the frames given to one detector; InputTaskAdapter pairs it
 * with each frame's bytes (missing from the SDK wrapper; written from that adapter).
 */
final class InputTask {

    final int width;
    final int height;
    final int orientation;
    final int format;

    InputTask(int width, int height, int orientation, int format) {
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.format = format;
    }
}
