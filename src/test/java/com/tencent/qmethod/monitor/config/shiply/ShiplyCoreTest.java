/*
 * Checks that ShiplyCore is started by PMonitor.setAllowPolicy(true) and not by PMonitor.init, and
 * that once started it returns a config value stored in MMKV beforehand. Its private static isInit
 * flag is read and reset through reflection, because the monitor is shared by every test in the
 * process.
 */
package com.tencent.qmethod.monitor.config.shiply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ShiplyCoreTest {

    private static Field initFlag() throws Exception {
        Field field = ShiplyCore.class.getDeclaredField("isInit");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void configServiceStartsOnlyOncePolicyIsAllowed() throws Exception {
        // The monitor is a process-wide singleton: start from "not allowed, not started" whatever ran before.
        PMonitor.setAllowPolicy(false);
        // The target is null because isInit is a static field.
        initFlag().setBoolean(null, false);
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // The user id is set first because it is part of the MMKV store ID written below,
        // "rdelivery_YOUR_APP_ID_user-9".
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_USER_ID, "user-9");
        // The stored entry is JSON whose value is itself a JSON string, so the read at the end
        // gets level 2 from that inner object.
        MMKV.mmkvWithID("rdelivery_YOUR_APP_ID_user-9", MMKV.MULTI_PROCESS_MODE)
                .encode(ShiplyCore.RIGHTLY_CONFIG_KEY,
                        "{\"key\":\"" + ShiplyCore.RIGHTLY_CONFIG_KEY + "\",\"value\":\"{\\\"level\\\":2}\"}");
        PMonitor.init(new PMonitorInitParam.Builder("id", "key", app).build());
        assertFalse(initFlag().getBoolean(null));

        PMonitor.setAllowPolicy(true);
        assertTrue(initFlag().getBoolean(null));
        assertEquals(2, ShiplyCore.INSTANCE.getConfig$portfolio(ShiplyCore.RIGHTLY_CONFIG_KEY).optInt("level"));
    }
}
