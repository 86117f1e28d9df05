/*
 * Checks the eye-open and mouth-closed tests of PbcFaceQualityState on a fake tracked face shape,
 * and how the SDK settings change their thresholds. The face helper fills a 180-value shape so
 * that the eye ratio is eye height over 10 and the mouth ratio is the opening over 40. Each check
 * stores its ratio in qualityResult.
 */
package com.tencent.youtu.sdkkitframework.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.youtu.liveness.YTFaceTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Youtu face quality: the eye and mouth checks on the tracked face shape, and their settings. */
@RunWith(RobolectricTestRunner.class)
public class PbcFaceQualityStateTest {

    /** Eyes 10 wide and 6 high (ratio 0.6), mouth 40 wide and shut. */
    private static YTFaceTracker.TrackedFace face(float eyeHalfHeight, float mouthOpen) {
        float[] p = new float[180];
        p[40] = 10;
        p[36] = 5; p[37] = -eyeHalfHeight; p[44] = 5; p[45] = eyeHalfHeight;
        p[48] = 20; p[56] = 30;
        p[52] = 25; p[53] = -eyeHalfHeight; p[60] = 25; p[61] = eyeHalfHeight;
        p[102] = 40;
        p[129] = mouthOpen; p[109] = mouthOpen;
        YTFaceTracker.TrackedFace face = new YTFaceTracker.TrackedFace();
        face.faceShape = p;
        return face;
    }

    @Test
    public void openEyesAndAShutMouthPassClosedEyesOrAnOpenMouthDoNot() {
        PbcFaceQualityState state = new PbcFaceQualityState();

        assertTrue(state.checkEyesOpen(face(3, 0)));
        // An eye half height of 3 gives a height of 6, and 6 / 10 = 0.6.
        assertEquals(0.6f, state.qualityResult.leftEyeRatio, 1e-4f);
        assertTrue(state.checkMouthClosed(face(3, 0)));

        // A half height of 0.5 gives 1 / 10 = 0.1, which is too low for open eyes.
        assertFalse(state.checkEyesOpen(face(0.5f, 0)));
        assertFalse(state.checkMouthClosed(face(3, 20)));
        // An opening of 20 gives 20 / 40 = 0.5, which fails the mouth check under the default
        // settings.
        assertEquals(0.5f, state.qualityResult.mouthRatio, 1e-4f);
    }

    @Test
    public void settingsRaiseTheThresholdsTheChecksUse() throws Exception {
        PbcFaceQualityState state = new PbcFaceQualityState();
        JSONObject setting = new JSONObject();
        setting.put("pbc_quality_close_eye_left_threshold", 0.7);
        setting.put("pbc_quality_close_mouth_threshold", 0.6);

        state.updateSDKSetting(setting);

        // The eye ratio of 0.6 is now below the threshold of 0.7, and the mouth ratio of 0.5 is
        // now under 0.6, so the results flip.
        assertFalse(state.checkEyesOpen(face(3, 0)));
        assertTrue(state.checkMouthClosed(face(3, 20)));
    }
}
