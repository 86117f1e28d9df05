// Stand-in for the Youtu liveness kit's face geometry checks (Youtu face SDK, not available).
package com.tencent.youtu.sdkkitframework.liveness;

import android.graphics.Rect;

import com.tencent.youtu.liveness.YTFaceTracker;

public class FaceGeometry {

    /** The overlap of the two rectangles, empty when they do not meet. */
    public static Rect overlapRect(Rect a, Rect b) {
        Rect overlap = new Rect();
        return overlap.setIntersect(a, b) ? overlap : new Rect();
    }

    /** The tip for a covered face: 1 eyes, 2 nose, 3 mouth, anything else the face in general. */
    public static String shelterTips(int shelterState) {
        switch (shelterState) {
            case 1:
                return "fl_no_eye_shelter";
            case 2:
                return "fl_no_nose_shelter";
            case 3:
                return "fl_no_mouth_shelter";
            default:
                return "fl_no_face_shelter";
        }
    }

    /** Each head angle within its threshold (degrees, either side). */
    public static boolean isPoseCorrect(YTFaceTracker.TrackedFace face, float yawThreshold, float pitchThreshold,
                                        float rollThreshold) {
        return Math.abs(face.yaw) <= yawThreshold && Math.abs(face.pitch) <= pitchThreshold
                && Math.abs(face.roll) <= rollThreshold;
    }
}
