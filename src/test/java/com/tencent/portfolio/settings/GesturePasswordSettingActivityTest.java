/*
 * Builds the settings screen and flips its SliderSwitchView with synthetic touch events. After
 * each tap it checks two things: the int stored under the key in PConfigurationCore's shared
 * preferences, and the visibility of the pattern entry. The switch's private isOpen field is read
 * by reflection. setUp and tearDown both store 1 (off), so each test starts with the password off
 * and leaves it off.
 */
package com.tencent.portfolio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.widget.SliderSwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The gesture password's settings switch: a tap stores the choice (0 on, 1 off) in the app's
 * preferences and shows or hides the entry to draw the pattern; the screen opened again shows the
 * stored choice.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordSettingActivityTest {

    /**
     * The tap's value is read back under this key. getInt falls back to -1, so a key that was
     * never written fails both the 0 and the 1 check.
     */
    private static final String KEY = "gesturePassword_v4.1";

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        AppRunningStatus.shared().setGesturePasswordValue(1);
    }

    @After
    public void tearDown() {
        AppRunningStatus.shared().setGesturePasswordValue(1);
    }

    /**
     * A down and an up at the same point (10, 5), 50 ms apart, make one short tap inside the view.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 5, 0));
    }

    @Test
    public void theSwitchIsStoredAndReadBackWhenTheScreenOpensAgain() {
        GesturePasswordSettingActivity screen = Robolectric.buildActivity(GesturePasswordSettingActivity.class).setup().get();
        SliderSwitchView switcher = screen.findViewById(R.id.gesturepassword_switch_image);
        View entry = screen.findViewById(R.id.setting_gesturepassword_2);
        // The switch is off on open, because setUp stored 1.
        assertFalse(ReflectionHelpers.<Boolean>getField(switcher, "isOpen"));

        tap(switcher);
        // The first tap turns the switch on and stores 0.
        assertEquals(0, PConfigurationCore.sSharedPreferences.getInt(KEY, -1));
        assertEquals(View.VISIBLE, entry.getVisibility());

        // A second instance reads the stored 0 when it opens, so its switch starts on.
        GesturePasswordSettingActivity again = Robolectric.buildActivity(GesturePasswordSettingActivity.class).setup().get();
        SliderSwitchView shown = again.findViewById(R.id.gesturepassword_switch_image);
        assertTrue(ReflectionHelpers.<Boolean>getField(shown, "isOpen"));

        // Tapping the new screen's switch turns it off again: 1 is stored and its entry is hidden.
        tap(shown);
        assertEquals(1, PConfigurationCore.sSharedPreferences.getInt(KEY, -1));
        assertEquals(View.GONE, again.findViewById(R.id.setting_gesturepassword_2).getVisibility());
    }
}
