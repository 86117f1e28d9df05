package com.tencent.portfolio.tradex.hs.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A task with no live delegate (as after its owner was collected) must not hold its key: a new
 * owner that adds a task under the same key gets it scheduled and ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class TPTaskSchedulerTest {

    private static final String KEY = "tp_task_scheduler_test";

    @After
    public void tearDown() {
        TPTaskScheduler.getInstance().removeTask(KEY);
    }

    @Test
    public void keyOfTaskWithoutDelegateCanBeReused() {
        TPTaskScheduler scheduler = TPTaskScheduler.getInstance();
        // A task with no live delegate, as after its owner was collected.
        assertTrue(scheduler.addTask(KEY, null, 0.5f));

        // The stale task fires on this tick and finds no delegate.
        scheduler.onTick(null);

        final int[] fired = {0};
        TPTaskScheduler.TPTimerTaskDelegate owner = new TPTaskScheduler.TPTimerTaskDelegate() {
            @Override
            public void taskNeedDeduce(String key) {
                fired[0]++;
            }
        };
        assertTrue(scheduler.addTask(KEY, owner, 0.5f));
        scheduler.onTick(null);
        assertEquals(1, fired[0]);
    }
}
