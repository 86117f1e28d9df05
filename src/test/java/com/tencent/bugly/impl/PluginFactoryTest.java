/*
 * Asks a fresh PluginFactoryImpl for plugins by config name. It checks which type comes back,
 * whether repeated requests share one instance, and that unknown names and a null config yield
 * null rather than an exception.
 */
package com.tencent.bugly.impl;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.traffic.TrafficDetailPlugin;
import com.tencent.rmonitor.base.config.DefaultPluginConfig;
import com.tencent.rmonitor.metrics.MemoryQuantileMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plugin factory: exact names only; resource monitors are shared, the others are new each time. */
@RunWith(RobolectricTestRunner.class)
public class PluginFactoryTest {

    @Test
    public void namesPickTheirPluginAndUnknownOrMisspeltNamesGiveNone() {
        PluginFactoryImpl factory = new PluginFactoryImpl();

        assertTrue(factory.createPlugin(new DefaultPluginConfig("sub_memory_quantile")) instanceof MemoryQuantileMonitor);
        assertTrue(factory.createPlugin(new DefaultPluginConfig("traffic_detail")) instanceof TrafficDetailPlugin);
        // "fd_leak" gives the same instance on both calls, while "traffic" gives two different
        // ones.
        assertSame(factory.createPlugin(new DefaultPluginConfig("fd_leak")),
                factory.createPlugin(new DefaultPluginConfig("fd_leak")));
        assertNotSame(factory.createPlugin(new DefaultPluginConfig("traffic")),
                factory.createPlugin(new DefaultPluginConfig("traffic")));
        // Names are matched exactly and with case, so "Traffic" gives null; the empty name and a
        // null config give null too.
        assertNull(factory.createPlugin(new DefaultPluginConfig("Traffic")));
        assertNull(factory.createPlugin(new DefaultPluginConfig("")));
        assertNull(factory.createPlugin(null));
    }
}
