package com.tencent.portfolio.news2.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/**
 * The live list's time column works out the start of today in Beijing time without changing the
 * time zone the rest of the app formats its dates in.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAllLiveListDemoAdapterTest {

    @Test
    public void workingOutTodayKeepsTheAppsTimeZone() {
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            long todayStart = RecommendAllLiveListDemoAdapter.getTodayStartMillis();
            assertEquals(0, (todayStart + 8 * 3600 * 1000L) % (24 * 3600 * 1000L));
            assertEquals("America/New_York", TimeZone.getDefault().getID());
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
