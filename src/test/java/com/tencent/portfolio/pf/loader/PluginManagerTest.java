package com.tencent.portfolio.pf.loader;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Asking the plugin manager for a plugin it does not know gives nothing instead of a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void anUnknownPluginGivesNoContextAndNoService() {
        PluginManager manager = new PluginManager();

        assertNull(manager.queryPluginContext("demo"));
        assertNull(manager.query("demo", "demoService"));
    }
}
