/*
 * Checks that VerticalScrollTextView keeps scrolling when startAutoScroll comes right after
 * stopAutoScroll, which is the order a pause followed by a resume produces.
 */
package com.tencent.portfolio.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VerticalScrollTextViewTest {

    @Test
    public void startRightAfterStopKeepsScrolling() {
        VerticalScrollTextView view = new VerticalScrollTextView(RuntimeEnvironment.getApplication());
        view.setTextList(Arrays.asList("first", "second"));
        view.startAutoScroll();

        // As on pause then resume: the stop is still queued when start is called.
        view.stopAutoScroll();
        view.startAutoScroll();
        // Advances the main looper's clock by five seconds and runs what falls due; reading
        // "second" afterwards shows a scroll step ran instead of being cancelled by the queued
        // stop.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);

        assertEquals("second", ((TextView) view.getCurrentView()).getText().toString());
    }
}
