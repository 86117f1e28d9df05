/*
 * Checks that OverCallStorageHelper keeps its record under the current app version. A record
 * written under 1.0 reads back as written and a different version reads null. Removing the record
 * under 1.0 leaves the empty string rather than null.
 */
package com.tencent.qmethod.monitor.ext.overcall;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverCallStorageHelperTest {

    @Test
    public void recordIsKeptPerAppVersionAndRemovedAsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        PMonitor.init(new PMonitorInitParam.Builder("id", "key", app).build());
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_VERSION, "1.0");
        OverCallStorageHelper.INSTANCE.record("camera");
        assertEquals("camera", OverCallStorageHelper.INSTANCE.getRecord());

        // Another app version reads under another key.
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_VERSION, "2.0");
        assertEquals(null, OverCallStorageHelper.INSTANCE.getRecord());

        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_VERSION, "1.0");
        OverCallStorageHelper.INSTANCE.removeRecord();
        // After removal the read gives "", where a version never written gives null, so both must
        // be treated as no record.
        assertEquals("", OverCallStorageHelper.INSTANCE.getRecord());
    }
}
