/*
 * Checks the upload limiter against a limit of 2 per hour under the name "upload". A new instance
 * with the same name and context sees the permits already used. Passing true as the second
 * argument lets a call succeed once the permits are used up.
 */
package com.tencent.tddiag.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The diagnostics' upload limiter hands out at most its limit per period, and keeps its count across instances. */
@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {

    @Test
    public void permitsRunOutWithinThePeriodAndStayUsedForANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        RateLimiter limiter = new RateLimiter(context, "upload", 2, 1, TimeUnit.HOURS);

        assertTrue(limiter.tryAcquire(1, false));
        assertTrue(limiter.tryAcquire(1, false));
        // The third call in the period is refused.
        assertFalse(limiter.tryAcquire(1, false));

        RateLimiter again = new RateLimiter(context, "upload", 2, 1, TimeUnit.HOURS);
        assertFalse(again.tryAcquire(1, false));
        assertTrue(again.tryAcquire(1, true));
    }
}
