/*
 * Calls ShareManager.INSTANCE.performShare with channel 6 and reads the started intent from the
 * application's shadow to check the extras it passes to QQShareWrapperActivity. It then builds
 * that activity from the same intent, listens for the BROADCAST_SHARE_EVENT local broadcast, and
 * idles the main looper for two seconds to collect the outcome. The second test covers the
 * fallbacks for a null address and an empty summary. It also covers channel 2, for which
 * performShare returns false and starts nothing.
 */
package com.tencent.portfolio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.QQShareWrapperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a stock's page to QQ: the share menu's QQ choice builds the QQ share (a link with its
 * title, summary and address) and opens the QQ share page, which hands it to QQ and reports the
 * outcome to the app; here QQ is not installed, so the share ends as failed with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = BaseAppSetup.attach();
    }

    /**
     * Stock share parameters for sz000002 with a fixed title and stock name. Only the address and
     * the summary vary between calls.
     */
    private static ShareParams stockPage(String url, String summary) {
        ShareParams params = new ShareParams();
        params.mTitle = "StockA (sz000002)";
        params.mSummary = summary;
        params.mUrl = url;
        params.mStockCode = "sz000002";
        params.mStockName = "StockA";
        return params;
    }

    @Test
    public void aStockSharedToQQOpensTheQQSharePageWhichReportsTheOutcome() {
        // performShare returns true here when it starts the QQ share page for channel 6.
        assertTrue(ShareManager.INSTANCE.performShare(app, 6, stockPage("https://m.page.example/s/sz000002", "10.50 +5.00%")));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(QQShareWrapperActivity.class.getName(), share.getComponent().getClassName());
        // Besides the link's text and address, the intent carries req_type 1 and fromTo 0.
        assertEquals(1, share.getIntExtra("req_type", 0));
        assertEquals(0, share.getIntExtra("fromTo", -1));
        assertEquals("StockA (sz000002)", share.getStringExtra("title"));
        assertEquals("10.50 +5.00%", share.getStringExtra("summary"));
        assertEquals("https://m.page.example/s/sz000002", share.getStringExtra("targetUrl"));

        // The receiver is registered before the share page is built, so the broadcast the page
        // sends while running reaches the list.
        List<Intent> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("BROADCAST_SHARE_EVENT"));
        QQShareWrapperActivity page = Robolectric.buildActivity(QQShareWrapperActivity.class, share).setup().get();
        // Runs two seconds of main-looper time so that delayed work posted by the page is done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(page.isFinishing());
        assertEquals("QQ is not available on this device", ShadowToast.getTextOfLatestToast());
        assertEquals(1, results.size());
        assertEquals(6, results.get(0).getIntExtra("BROAD_SHARE_TYPE", 0));
        // Exactly one broadcast arrives, with share type 6 and result 1: the failed outcome for a
        // device without QQ.
        assertEquals(1, results.get(0).getIntExtra("BROAD_SHARE_RESULT", -1));
    }

    @Test
    public void aShareWithoutAddressOrSummaryFallsBackAndAnUnknownChannelSharesNothing() {
        // A null url and an empty summary: the intent gets the download page address and a single
        // space instead.
        ShareManager.INSTANCE.performShare(app, 6, stockPage(null, ""));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("http://app.example/download.htm", share.getStringExtra("targetUrl"));
        assertEquals(" ", share.getStringExtra("summary"));

        // Channel 2 returns false and getNextStartedActivity returns null, so no activity was
        // started.
        assertFalse(ShareManager.INSTANCE.performShare(app, 2, stockPage("https://m.page.example/", "x")));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
