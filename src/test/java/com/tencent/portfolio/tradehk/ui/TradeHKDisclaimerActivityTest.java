/*
 * Opens the HK trade disclaimer screen with a bare intent and brings it to the resumed state. It
 * then sends a full Back press, down and then up, and checks that the screen is finishing.
 */
package com.tencent.portfolio.tradehk.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HK trade disclaimer page opened without its extras still closes on the Back key.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeHKDisclaimerActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so the foundation is attached before the activity is built.
        BaseAppSetup.attach();
    }

    @Test
    public void backKeyClosesThePageOpenedWithoutExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeHKDisclaimerActivity.class);
        TradeHKDisclaimerActivity activity =
                Robolectric.buildActivity(TradeHKDisclaimerActivity.class, intent).create().start().resume().get();

        // Both halves of the key press are sent, because the screen may act on either the down or
        // the up event.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
    }
}
