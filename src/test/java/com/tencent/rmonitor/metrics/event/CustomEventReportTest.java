/*
 * Builds a config that accepts only the buy event with a batch length of two, registers it through
 * the config proxy, starts the monitor and records three events through the wrapper singleton. The
 * sell event is refused, and the two buy events fill the batch. The collecting reporter must then
 * hold exactly one report whose event_infos array keeps both events in record order, each with its
 * metric and dimension maps.
 */
package com.tencent.rmonitor.metrics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.rmonitor.base.config.ConfigProxy;
import com.tencent.rmonitor.base.meta.BaseInfo;
import com.tencent.rmonitor.base.reporter.ReporterMachine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Custom events: the configured ones go out in one report once the batch is full. */
@RunWith(RobolectricTestRunner.class)
public class CustomEventReportTest {

    @Test
    public void aFullBatchOfConfiguredEventsIsReportedAndOthersAreDropped() throws Exception {
        BaseInfo.app = RuntimeEnvironment.getApplication();
        List<ReportData> sent = new ArrayList<>();
        // Reports are captured in a list, and the callback is never invoked.
        ReporterMachine.INSTANCE.setReporter((data, callback) -> sent.add(data));
        CustomEventConfig config = new CustomEventConfig("custom_event");
        config.parsePluginConfig(new JSONObject("{\"events\":[\"buy\"],\"batch_length\":2}"));
        // The config is put into the shared proxy before the monitor starts, and the test relies
        // on that order.
        ConfigProxy.INSTANCE.getConfig().putPluginConfig(config);
        CustomEventMonitor monitor = new CustomEventMonitor();
        monitor.start();

        CustomEventWrapper wrapper = CustomEventWrapper.getInstance();
        // The first argument differs per call (1, 2, 3); the third carries metrics and the fourth
        // dimensions, and either may be null.
        assertTrue(wrapper.recordEvent(1L, "buy", Collections.singletonMap("price", 10.5), null));
        assertFalse(wrapper.recordEvent(2L, "sell", null, null));
        assertTrue(wrapper.recordEvent(3L, "buy", null, Collections.singletonMap("market", "hk")));
        // The batch of two is already full after the second buy, so by the time the monitor stops
        // exactly one report is expected.
        monitor.stop();

        assertEquals(1, sent.size());
        JSONArray events = sent.get(0).getParams().getJSONObject("Attributes").getJSONArray("event_infos");
        assertEquals(2, events.length());
        // Index 0 is the first buy with price 10.5 and index 1 the second with market hk, so
        // report order follows record order and the refused sell leaves no gap.
        assertEquals(10.5, events.getJSONObject(0).getJSONObject("metrics").getDouble("price"), 0.0);
        assertEquals("hk", events.getJSONObject(1).getJSONObject("dimensions").getString("market"));
    }
}
