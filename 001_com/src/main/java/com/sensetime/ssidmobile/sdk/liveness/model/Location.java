package com.sensetime.ssidmobile.sdk.liveness.model;

/**
 * A face rectangle found in one frame, as the native liveness engine reports it through
 * nativeTrack (missing from the SDK wrapper; written from its callers).
 */
public class Location {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public Location(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
