// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.android.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.sentry.core.Sentry;
import io.sentry.core.SentryEvent;
import io.sentry.core.SentryLevel;
import io.sentry.core.exception.ExceptionMechanismException;
import io.sentry.core.protocol.Mechanism;

/**
 * Starts Sentry for an Android app: the options take the app's package as in-app, and when ANR
 * detection is on, a watchdog thread reports an ApplicationNotResponding event each time the main
 * thread stays blocked longer than the ANR timeout.
 */
public final class SentryAndroid {
    private static Thread watchdog;

    private SentryAndroid() {
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static synchronized void init(Context context, Sentry.OptionsConfiguration<SentryAndroidOptions> configuration) {
        SentryAndroidOptions options = new SentryAndroidOptions();
        if (context != null) {
            options.addInAppInclude(context.getPackageName());
        }
        options.addInAppExclude("android.");
        options.addInAppExclude("java.");
        if (configuration != null) {
            configuration.configure(options);
        }
        Sentry.init(options);
        if (options.isAnrEnabled() && watchdog == null) {
            watchdog = new AnrWatchDog(options.getAnrTimeoutIntervalMillis());
            watchdog.start();
        }
    }

    /** Posts a tick to the main thread and reports an ANR when it has not run within the timeout. */
    private static final class AnrWatchDog extends Thread {
        private final long timeoutMillis;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean ticked;

        AnrWatchDog(long timeoutMillis) {
            super("|ANR-WatchDog|");
            setDaemon(true);
            this.timeoutMillis = Math.max(timeoutMillis, 1000);
        }

        @Override
        public void run() {
            boolean reported = false;
            while (!isInterrupted()) {
                ticked = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ticked = true;
                    }
                });
                try {
                    Thread.sleep(timeoutMillis);
                } catch (InterruptedException e) {
                    return;
                }
                if (!ticked && !reported && Sentry.isEnabled()) {
                    reported = true;
                    Thread main = Looper.getMainLooper().getThread();
                    Mechanism mechanism = new Mechanism();
                    mechanism.setType("ANR");
                    ApplicationNotResponding anr = new ApplicationNotResponding(
                            "Application Not Responding for at least " + timeoutMillis + " ms.", main);
                    SentryEvent event = new SentryEvent(new ExceptionMechanismException(mechanism, anr, main));
                    event.setLevel(SentryLevel.ERROR);
                    Sentry.captureEvent(event);
                } else if (ticked) {
                    reported = false;
                }
            }
        }
    }
}
