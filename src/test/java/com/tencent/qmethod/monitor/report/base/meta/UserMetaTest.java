/*
 * Checks that the head of a report built by ReportDataBuilder.makeParam follows the monitor's
 * properties. app_id comes from the first argument of the init builder, while uin, device_id and
 * app_version come from the user id, unique id and version set through PMonitor.updateAppProperty.
 */
package com.tencent.qmethod.monitor.report.base.meta;

import static org.junit.Assert.assertEquals;

import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;
import com.tencent.qmethod.monitor.report.base.reporter.builder.ReportDataBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserMetaTest {

    @Test
    public void reportHeadFollowsTheAppProperties() throws Exception {
        PMonitor.init(new PMonitorInitParam.Builder("app-1", "key-1", RuntimeEnvironment.getApplication()).build());
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_USER_ID, "user-7");
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_UNIQUE_ID, "device-3");
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_VERSION, "11.38");

        // The properties take effect when the head is built, so they are set before this call.
        JSONObject head = ReportDataBuilder.makeParam("compliance", "agreement");
        assertEquals("app-1", head.getString("app_id"));
        assertEquals("user-7", head.getString("uin"));
        assertEquals("device-3", head.getString("device_id"));
        assertEquals("11.38", head.getString("app_version"));
    }
}
