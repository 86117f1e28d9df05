package com.tencent.portfolio.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gesture password's settings screen, opened without touching the switch: the entry to draw
 * the pattern follows the stored choice (1 off: hidden), as it does after a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordSettingActivityOpenStateTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        AppRunningStatus.shared().setGesturePasswordValue(1);
    }

    @After
    public void tearDown() {
        AppRunningStatus.shared().setGesturePasswordValue(1);
    }

    @Test
    public void theEntryIsHiddenOnOpenWhileTheGesturePasswordIsOff() {
        GesturePasswordSettingActivity screen = Robolectric.buildActivity(GesturePasswordSettingActivity.class).setup().get();

        assertEquals(View.GONE, screen.findViewById(R.id.setting_gesturepassword_2).getVisibility());
    }
}
