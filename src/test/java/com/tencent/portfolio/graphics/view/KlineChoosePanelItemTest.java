/*
 * Checks that a K-line panel item built under the xhdpi qualifier reports a text size of 24 px,
 * which is 12 sp times the density of 2.
 */
package com.tencent.portfolio.graphics.view;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A K-line panel entry shows its text at 12 sp, which is 24 px on a density-2 screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class KlineChoosePanelItemTest {

    @Before
    public void setUp() {
        // MMKV and JarEnv are set up with the application before the item is built.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        JarEnv.initEnv(RuntimeEnvironment.getApplication());
    }

    @Test
    public void textIsTwelveSpOnADensityTwoScreen() {
        KlineChoosePanelItem item = new KlineChoosePanelItem(RuntimeEnvironment.getApplication());
        // The 0.01 px tolerance absorbs float rounding in the scaled size.
        assertEquals(24f, item.getTextSize(), 0.01f);
    }
}
