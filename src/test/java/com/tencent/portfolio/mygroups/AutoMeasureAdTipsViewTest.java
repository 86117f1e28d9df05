package com.tencent.portfolio.mygroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The watchlist's ad tips row: the size worked out from the available width limits the row's
 * width, and its height follows the parent's spec.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoMeasureAdTipsViewTest {

    @Test
    public void theComputedSizeIsTheWidth() {
        AutoMeasureAdTipsView view = new AutoMeasureAdTipsView(RuntimeEnvironment.application);
        view.availableWidth = 100000;
        view.childCount = 1;
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));

        assertEquals(50, view.getMeasuredHeight());
        assertTrue(view.getMeasuredWidth() > 50000);
    }
}
