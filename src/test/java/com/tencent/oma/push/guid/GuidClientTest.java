/*
 * Checks GuidClient in the mode that init leaves it in. Lookups through getGuid and getGuidAsync
 * throw GuidSdkException, and so does binding a guid of the wrong length. A report is skipped when
 * the last report time in the shared preferences is under 24 hours old, or when the mid is too
 * short: no report runs and no callback fires.
 */
package com.tencent.oma.push.guid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The guid client in its default, passive mode: it only takes a guid bound to it, and reports at most daily. */
@RunWith(RobolectricTestRunner.class)
public class GuidClientTest {

    /**
     * 40 characters long, a length the client accepts as a mid, unlike "short-mid" below.
     */
    private static final String MID = "0123456789012345678901234567890123456789";

    private Context context;
    private GuidClient client;

    @Before
    public void setUp() throws GuidSdkException {
        context = RuntimeEnvironment.getApplication();
        // getInstance is shared, so init runs again before each test with the same app id.
        client = GuidClient.getInstance();
        client.init(context, "test_app");
    }

    @Test
    public void passiveModeRefusesLookupsAndMalformedGuids() {
        try {
            client.getGuid(context);
            fail("getGuid in passive mode");
        } catch (GuidSdkException expected) {
        }
        try {
            client.getGuidAsync(context, null);
            fail("getGuidAsync in passive mode");
        } catch (GuidSdkException expected) {
        }
        try {
            // The guid is rejected for its form before the mid is used.
            client.bindGuid(context, "not-a-guid", MID);
            fail("a guid is 32 characters");
        } catch (GuidSdkException expected) {
        }
    }

    @Test
    public void noReportWithin24HoursOrWithoutAMid() throws InterruptedException {
        long now = System.currentTimeMillis() / 1000;
        // Report times are stored in seconds; this puts the last report one hour back, well inside
        // the 24-hour window.
        context.getSharedPreferences("__push.guid.file.name__", Context.MODE_PRIVATE).edit()
                .putLong("push_report_time", now - 3600).commit();
        final CountDownLatch called = new CountDownLatch(1);
        GuidReportCallBack callBack = new GuidReportCallBack() {
            @Override
            public void onSuccess() {
                called.countDown();
            }

            @Override
            public void onError(int errorno, String errormsg) {
                called.countDown();
            }
        };

        // A valid mid, but refused because the last report is recent.
        client.reportAsync(context, MID, null, callBack);
        // A mid too short to be used, refused as well.
        client.reportAsync(context, "short-mid", null, callBack);

        // Neither call left a report running.
        assertFalse(client.reportRunning);
        // No callback within 300 ms: skipped reports report neither success nor error.
        assertFalse(called.await(300, TimeUnit.MILLISECONDS));
    }
}
