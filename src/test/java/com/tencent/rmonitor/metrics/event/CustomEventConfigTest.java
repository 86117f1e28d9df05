/*
 * Parses JSON plugin configs into a custom-event config and checks which values are kept. The
 * first config has an event list containing an empty name, negative batch and dimension limits,
 * and a cache interval in seconds. The second test checks that a clone keeps the parsed events and
 * limits and still carries the default cache interval when none was given.
 */
package com.tencent.rmonitor.metrics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The custom-event plugin's config: what a server config sets, what falls back, and what a copy keeps. */
@RunWith(RobolectricTestRunner.class)
public class CustomEventConfigTest {

    @Test
    public void validValuesAreTakenAndNegativeOnesFallBackToTheDefaults() throws Exception {
        CustomEventConfig config = new CustomEventConfig("custom_event");
        // batch_length -3 and dimensions_limit -1 are negative, so the asserts expect the defaults
        // 20 and 50; cache_interval_second 60 is expected to become 60,000 ms.
        config.parsePluginConfig(new JSONObject(
                "{\"events\":[\"buy\",\"\",\"sell\"],\"batch_length\":-3,\"cache_interval_second\":60,"
                        + "\"metrics_limit\":10,\"dimensions_limit\":-1}"));

        assertTrue(config.containsEvent("buy"));
        assertTrue(config.containsEvent("sell"));
        // The empty entry in the events array is expected to be skipped and not stored as an
        // event.
        assertFalse(config.containsEvent(""));
        assertEquals(20, config.getBatchLength());
        assertEquals(60_000L, config.getCacheIntervalMs());
        assertEquals(10, config.getMetricsLimit());
        assertEquals(50, config.getDimensionsLimit());
    }

    @Test
    public void aCopyKeepsTheEventsAndLimits() throws Exception {
        CustomEventConfig config = new CustomEventConfig("custom_event");
        config.parsePluginConfig(new JSONObject("{\"events\":[\"buy\"],\"batch_length\":5,\"metrics_limit\":7}"));

        CustomEventConfig copy = (CustomEventConfig) config.clone();

        assertTrue(copy.containsEvent("buy"));
        assertEquals(5, copy.getBatchLength());
        assertEquals(7, copy.getMetricsLimit());
        // No cache_interval_second was given, so 300,000 ms, five minutes, is expected as the
        // default.
        assertEquals(300_000L, copy.getCacheIntervalMs());
    }
}
