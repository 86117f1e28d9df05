package io.sentry.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.utility.smoothness.JankMonitorLog;

import io.sentry.core.exception.ExceptionMechanismException;
import io.sentry.core.protocol.Mechanism;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;

/**
 * The app's ANR processor on the Sentry library's own ANR event (its watchdog's ApplicationNotResponding,
 * wrapped with the "ANR" mechanism): the stack goes to the jank log; any other event passes untouched.
 */
@RunWith(RobolectricTestRunner.class)
public class AnrEventProcessorTest {

    @Test
    public void theLibrarysAnrEventGoesToTheJankLogAndOthersDoNot() throws Exception {
        JarConfig.__open_qlog_logcat = true;
        JankMonitorLog.saveLogToFile = false;
        AnrEventProcessor processor = new AnrEventProcessor(new SentryOptions());
        processor.process(new SentryEvent(new IllegalStateException("not an ANR")), null);
        assertTrue(ShadowLog.getLogsForTag(JankMonitorLog.TAG).isEmpty());

        // the library's class is package-private: made as its ANR watchdog makes it
        Constructor<?> anr = Class.forName("io.sentry.android.core.ApplicationNotResponding").getDeclaredConstructor(String.class, Thread.class);
        anr.setAccessible(true);
        Thread main = Thread.currentThread();
        Mechanism mechanism = new Mechanism();
        mechanism.setType("ANR");
        processor.process(new SentryEvent(new ExceptionMechanismException(mechanism,
                (Throwable) anr.newInstance("Application Not Responding for at least 10000 ms.", main), main)), null);
        assertEquals(1, ShadowLog.getLogsForTag(JankMonitorLog.TAG).size());
        assertTrue(ShadowLog.getLogsForTag(JankMonitorLog.TAG).get(0).msg.startsWith("[2] io.sentry.android.core.ApplicationNotResponding"));
    }
}
