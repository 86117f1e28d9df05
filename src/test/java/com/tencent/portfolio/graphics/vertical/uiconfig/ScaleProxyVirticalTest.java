package com.tencent.portfolio.graphics.vertical.uiconfig;

import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The portrait chart's layout tables: the one-day chart lies inside the view, above its lower
 * pane and left of the order book column, and takes the whole width when there is no column.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleProxyVirticalTest {

    private static final float W = 1080;
    private static final float H = 900;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        JarEnv.initEnv(RuntimeEnvironment.getApplication());
    }

    private static void assertInside(RectF rect) {
        assertTrue(rect + " inside the view", rect.left >= 0 && rect.top >= 0 && rect.right <= W && rect.bottom <= H);
        assertTrue(rect + " not empty", rect.bottom > rect.top && rect.right > rect.left);
    }

    @Test
    public void oneDayChartLiesAboveItsLowerPaneAndLeftOfTheOrderBook() {
        ScaleProxyVirtical.applyScale(1, W, H);
        RectF chart = ScaleProxyVirtical.getRect(1, 1);
        RectF lower = ScaleProxyVirtical.getRect(1, 7);
        RectF orderBook = ScaleProxyVirtical.getCurrentRect(1, 8);
        assertInside(chart);
        assertInside(lower);
        assertInside(orderBook);
        assertTrue(chart + " above " + lower, chart.bottom <= lower.top);
        assertTrue(chart + " left of " + orderBook, chart.right <= orderBook.left);

        // Without the order book the chart takes the whole width.
        ScaleProxyVirtical.applyScale(2, W, H);
        RectF wide = ScaleProxyVirtical.getRect(2, 1);
        assertInside(wide);
        assertTrue(wide + " wider than " + chart, wide.right > orderBook.left);
    }
}
