/*
 * Samples the static beauty-level curve at points on and around its pieces. It also checks that
 * init without GL programs fails and leaves the core filter null, the green-screen texture at -1
 * and green screen off.
 */
package com.tencent.rtmp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The beauty filter's smoothing curve and its set-up without GL programs. */
@RunWith(RobolectricTestRunner.class)
public class BeautyFilterTest {

    @Test
    public void theBeautyLevelFollowsThePiecewiseCurveWithoutJumps() {
        // Levels 0 and 1 both map to 0.1, so the curve is flat at the bottom end.
        assertEquals(0.1f, BeautyFilter.getNewBeautyLevel(0), 1e-6f);
        assertEquals(0.1f, BeautyFilter.getNewBeautyLevel(1), 1e-6f);
        assertEquals(0.30667f, BeautyFilter.getNewBeautyLevel(2), 1e-4f);
        assertEquals(0.41f, BeautyFilter.getNewBeautyLevel(2.5f), 1e-6f);
        // The looser 1e-3 tolerance lets a value just below 2.5 land near 0.41, which shows the
        // pieces meet at 2.5 without a jump.
        assertEquals(0.41f, BeautyFilter.getNewBeautyLevel(2.4999f), 1e-3f);
        assertEquals(0.56f, BeautyFilter.getNewBeautyLevel(4), 1e-6f);
        assertEquals(0.68f, BeautyFilter.getNewBeautyLevel(5.5f), 1e-6f);
        assertEquals(0.7f, BeautyFilter.getNewBeautyLevel(7), 1e-6f);
        assertEquals(0.9f, BeautyFilter.getNewBeautyLevel(9), 1e-6f);
    }

    @Test
    public void setUpFailsAndReleasesEverythingWhenTheCoreProgramCannotBeLoaded() {
        BeautyFilter filter = new BeautyFilter();
        // Setting a green-screen file first makes the release visible: after the failed init the
        // texture is back at -1 and green screen is off.
        filter.setGreenScreenFile("green.png", false);

        // A null third argument with a fresh FilterConfig is the case in which the core program is
        // expected to fail to load.
        assertFalse(filter.init(640, 360, null, new FilterConfig()));
        assertEquals(null, filter.mBeautyCoreFilter);
        assertEquals(-1, filter.mGreenScreenTexture);
        assertFalse(filter.mEnableGreenScreen);
    }
}
