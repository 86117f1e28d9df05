package com.tencent.foundation.utility;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging a caught exception's trace (logcat switch on, as it is by default) leaves the
 * exception's own trace, where it was thrown, for the handlers after it.
 */
@RunWith(RobolectricTestRunner.class)
public class QLogTest {

    private static NumberFormatException caught() {
        try {
            Integer.parseInt("not a number");
        } catch (NumberFormatException e) {
            return e;
        }
        return null;
    }

    @Test
    public void printStackTraceKeepsWhereTheExceptionWasThrown() {
        NumberFormatException e = caught();
        StackTraceElement[] thrownAt = e.getStackTrace().clone();

        QLog.printStackTrace(e);

        assertArrayEquals(thrownAt, e.getStackTrace());
    }
}
