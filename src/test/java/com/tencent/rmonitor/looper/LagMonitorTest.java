/*
 * Builds the looper lag plugin by name through the launcher and captures its reports with a
 * reporter that only adds them to a list. A lag is faked by posting a main-thread task that moves
 * the clock forward 450 ms. After a first idle of 50 ms with no block, the test expects no report.
 * After the blocking task it expects exactly one report, with a time cost of at least 450 ms and
 * the plugin's name as the event name.
 */
package com.tencent.rmonitor.looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.rmonitor.base.meta.BaseInfo;
import com.tencent.rmonitor.base.plugin.monitor.QAPMMonitorPlugin;
import com.tencent.rmonitor.base.reporter.ReporterMachine;
import com.tencent.rmonitor.manager.RMonitorLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main-thread lag plugin: built by name, it reports a frame the main thread held up. */
@RunWith(RobolectricTestRunner.class)
public class LagMonitorTest {

    @Test
    public void aMainThreadBlockedBetweenTwoFramesIsReportedAsALag() throws Exception {
        // With the choreographer paused and a 16 ms frame delay, frame callbacks run as the test
        // idles the main looper and follow its clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Sets the shared static application before any plugin is built or started.
        BaseInfo.app = RuntimeEnvironment.getApplication();
        List<ReportData> sent = new ArrayList<>();
        // The lambda ignores the callback, so reports are only collected and never sent.
        ReporterMachine.INSTANCE.setReporter((data, callback) -> sent.add(data));

        QAPMMonitorPlugin plugin = RMonitorLauncher.INSTANCE.getPlugin("looper_stack", true);
        assertTrue(plugin instanceof LooperMonitor);
        plugin.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, sent.size());

        // The posted task runs on the main looper and moves the system clock 450 ms in one step,
        // which fakes a main-thread block without sleeping.
        new Handler(Looper.getMainLooper()).post(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(450)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        plugin.stop();

        assertEquals(1, sent.size());
        JSONObject attributes = sent.get(0).getParams().getJSONObject("Attributes");
        assertTrue(attributes.getLong("time_cost") >= 450);
        assertEquals("looper_stack", sent.get(0).getEventName());
    }
}
