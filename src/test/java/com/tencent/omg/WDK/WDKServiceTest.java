package com.tencent.omg.WDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import com.tencent.stat.StatConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

/** Events go to the statistics service at the report URL chosen by app key, unless one was set. */
@RunWith(RobolectricTestRunner.class)
public class WDKServiceTest {

    @Test
    public void eventsGoOutAtTheChosenReportUrl() {
        Context context = RuntimeEnvironment.getApplication();

        StatConfig.setAppKey(null);
        try {
            WDKService.trackCustomEvent(context, "evt", new Properties());
            fail("no app key and no report url");
        } catch (RuntimeException expected) {
            assertEquals("appkey is null", expected.getMessage());
        }

        StatConfig.setAppKey("APP_KEY");
        Properties kvs = new Properties();
        kvs.setProperty("k", "v");
        WDKService.trackCustomEvent(context, "evt", kvs);
        assertEquals("http://mta-report.example:80/mstat/report", StatConfig.getStatReportUrl());
        // no guid domain set: the event goes out without a guid
        assertFalse(kvs.containsKey("omaid"));

        // an explicit url is kept over the app key's choice
        WDKConfig.setStatReportUrl("http://stats.test/report");
        WDKService.trackCustomEvent(context, "evt", "a", "b");
        assertEquals("http://stats.test/report", StatConfig.getStatReportUrl());

        WDKConfig.setStateReportDomain("stats2.test");
        WDKService.reportError(context, "e");
        assertEquals("http://stats2.test:80/mstat/report", StatConfig.getStatReportUrl());
    }
}
