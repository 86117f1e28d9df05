/*
 * Checks that after initOnNetworkEnable the plugin factory answers a lookup by the IOverCallPlugin
 * interface with the OverCallPlugin singleton itself, compared by identity.
 */
package com.tencent.qmethod.monitor.ext;

import static org.junit.Assert.assertSame;

import com.tencent.qmethod.monitor.ext.overcall.IOverCallPlugin;
import com.tencent.qmethod.monitor.ext.overcall.OverCallPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginFactoryTest {

    @Test
    public void networkPluginsAreFoundByInterface() {
        PluginFactory.INSTANCE.initOnNetworkEnable();
        assertSame(OverCallPlugin.INSTANCE, PluginFactory.INSTANCE.getPluginByInterface(IOverCallPlugin.class));
    }
}
