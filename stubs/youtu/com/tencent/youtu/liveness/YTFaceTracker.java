// Stand-in for the Youtu face tracker's result types (Youtu face SDK, not available): one tracked
// face with its rectangle, its shape points (x, y pairs) and its head pose.
package com.tencent.youtu.liveness;

import android.graphics.Rect;

public class YTFaceTracker {

    public static class TrackedFace {
        public Rect faceRect;
        public float[] faceShape;
        public float pitch;
        public float yaw;
        public float roll;
    }
}
