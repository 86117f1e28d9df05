/*
 * Checks the foreground tracking behind the new-intent hook. After PMonitor.init a callback is
 * registered on PMonitorAppStateManager, and MethodMonitor.beforeActivityOnNewIntent is invoked
 * twice for the same activity. The app must then be reported in the foreground.
 */
package com.tencent.qmethod.monitor.base.defaultImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PMonitorAppStateManagerTest {

    @Test
    public void newIntentHookBringsTheAppToForegroundAndTellsCallbacksOnce() {
        PMonitor.init(new PMonitorInitParam.Builder("id", "key", RuntimeEnvironment.getApplication()).build());
        List<String> events = new ArrayList<>();
        PMonitorAppStateManager.INSTANCE.register(new IAppStateCallback() {
            @Override
            public void onForeground() {
                events.add("foreground");
            }

            @Override
            public void onBackground() {
                events.add("background");
            }
        });
        // The state is read before the hook because the manager is a shared singleton that earlier
        // tests may already have set; the expected number of events depends on it.
        boolean wasForeground = PMonitorAppStateManager.INSTANCE.isAppOnForeground();
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        MethodMonitor.beforeActivityOnNewIntent(activity, new Intent());
        // The second call finds the app already in the foreground, so it must add no event.
        MethodMonitor.beforeActivityOnNewIntent(activity, new Intent());

        assertTrue(PMonitorAppStateManager.INSTANCE.isAppOnForeground());
        // Only a real change is dispatched, and only once.
        assertEquals(wasForeground ? 0 : 1, events.size());
    }
}
