/*
 * Exercises CountPerDayStrategy and CountRecent24HoursStrategy through isLimit, record and
 * rollBack on string keys. The counts are kept in StorageUtil under the key plus "_count" and
 * "_time".
 */
package com.tencent.qmethod.monitor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;
import com.tencent.qmethod.monitor.base.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Call limits per day and per 24 hours: counting, rolling back and restarting after the window. */
@RunWith(RobolectricTestRunner.class)
public class CountStrategyTest {

    @Before
    public void setUp() {
        PMonitor.init(new PMonitorInitParam.Builder("app", "key", RuntimeEnvironment.getApplication()).build());
    }

    @Test
    public void perDayLimitIsReachedAfterTheCountAndRollBackFreesOne() {
        assertFalse(CountPerDayStrategy.INSTANCE.isLimit("report", 2));
        CountPerDayStrategy.INSTANCE.record("report");
        CountPerDayStrategy.INSTANCE.record("report");
        // With a limit of 2, two records make isLimit true, so the limit is reached when the count
        // equals it; one rollBack brings the count back to 1.
        assertTrue(CountPerDayStrategy.INSTANCE.isLimit("report", 2));
        assertTrue(CountPerDayStrategy.INSTANCE.rollBack("report"));
        assertFalse(CountPerDayStrategy.INSTANCE.isLimit("report", 2));
    }

    @Test
    public void countFromAnEarlierDayIsNotCounted() {
        // A count of 5 stamped three days ago is ignored: isLimit is false, rollBack has nothing
        // to undo, and the next record starts again at 1, below the limit of 2.
        StorageUtil.putLong("report_count", 5);
        StorageUtil.putLong("report_time", System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        assertFalse(CountPerDayStrategy.INSTANCE.isLimit("report", 2));
        assertFalse(CountPerDayStrategy.INSTANCE.rollBack("report"));
        CountPerDayStrategy.INSTANCE.record("report");
        assertFalse(CountPerDayStrategy.INSTANCE.isLimit("report", 2));
    }

    @Test
    public void rollBackNeverGoesBelowZero() {
        CountRecent24HoursStrategy.INSTANCE.record("upload");
        CountRecent24HoursStrategy.INSTANCE.rollBack("upload");
        CountRecent24HoursStrategy.INSTANCE.rollBack("upload");
        // One record followed by two rollBacks leaves 0, not -1, so the next record makes 1, which
        // reaches a limit of 1. Had the count gone to -1, it would only reach 0 and isLimit would
        // stay false.
        assertFalse(CountRecent24HoursStrategy.INSTANCE.isLimit("upload", 1));
        CountRecent24HoursStrategy.INSTANCE.record("upload");
        assertTrue(CountRecent24HoursStrategy.INSTANCE.isLimit("upload", 1));
    }
}
