/*
 * Each test builds a fresh activity and AdView through showPreRollAd. It stores a one-item
 * pre-roll response in the AdStore singleton (preloadPreRoll), calls loadAd and idles the main
 * looper so queued work runs. Clicks go through doClick, and results are read from
 * RecordingListener, from the direct children of the activity's content view, and from Robolectric
 * shadows of the web view and the activity. tearDown clears the shared preloaded ad and intercept
 * list so no test sees another's setup.
 */
package com.tencent.ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.adcore.service.AdCoreStore;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.data.ReportItem;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The video ad view takes a pre-roll ad from its ad data (the preloaded response in AdStore),
 * hands the ad's video to the player, and opens the ad's landing page over the activity on a
 * click: in the system browser when the ad asks for it, as the error view when the landing URL is
 * intercepted.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewLandingPageTest {

    /**
     * Base landing address; checks compare against it after cutting any query string, or with
     * startsWith, so parameters appended to the loaded URL do not break them.
     */
    private static final String LANDING_URL = "https://ads.example.com/landing";

    /**
     * Replaced by showPreRollAd in every test; the last test also swaps its content view for an
     * anchor layout.
     */
    private Activity activity;
    /**
     * Recreated with each activity, so recorded calls never carry over from an earlier test.
     */
    private RecordingListener listener;

    /**
     * AdStore and AdCoreStore are process-wide instances, so a preloaded ad or intercept pattern
     * left here would reach the next test.
     */
    @After
    public void tearDown() {
        AdStore.getInstance().setPreLoadAd(null);
        AdCoreStore.getInstance().setInterceptList(null, false);
    }

    @Test
    public void preRollAdIsHandedToThePlayerAndAClickOpensItsLandingPage() {
        // A null open type leaves the click on the in-app landing page path.
        AdView adView = showPreRollAd(LANDING_URL, null);

        // onReceiveAd must have received exactly the single video item built in preloadPreRoll,
        // with no onFailed call.
        assertNotNull(listener.videoItems);
        assertEquals(1, listener.videoItems.length);
        assertEquals(0, listener.failures.size());

        adView.doClick();
        // The click's work is run by idling the looper before the content view is searched.
        shadowOf(Looper.getMainLooper()).idle();

        AdPage page = findLandingPage();
        assertNotNull(page);
        assertTrue(page.hasLandingView());
        assertTrue(listener.landingPresented);
        assertEquals(LANDING_URL, shadowOf(page.mWebView).getLastLoadedUrl().split("\\?")[0]);
    }

    @Test
    public void adAskingForTheSystemBrowserOpensItThereInsteadOfTheLandingPage() {
        // Open type "1" is the value this test uses for the external browser case.
        AdView adView = showPreRollAd(LANDING_URL, "1");

        adView.doClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No AdPage is added; the click instead starts an ACTION_VIEW intent whose data begins
        // with the landing URL.
        assertNull(findLandingPage());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().startsWith(LANDING_URL));
    }

    @Test
    public void interceptedLandingUrlShowsTheErrorViewAndLoadsNothing() {
        // A regular expression with escaped dots matching any path on the landing host, so
        // LANDING_URL matches it; it is set before the ad loads and the click happens.
        AdCoreStore.getInstance().setInterceptList(Collections.singletonList("https://ads\\.example\\.com/.*"), false);
        AdView adView = showPreRollAd(LANDING_URL, null);

        adView.doClick();
        shadowOf(Looper.getMainLooper()).idle();

        AdPage page = findLandingPage();
        assertNotNull(page);
        // The AdPage is still added, but it has no web view and shows its error layout instead.
        assertNull(page.mWebView);
        assertEquals(View.VISIBLE, page.mLnrError.getVisibility());
    }

    @Test
    public void aPreRollLoadedWhileAnotherIsOpenIsStillHandedToThePlayer() {
        AdView adView = showPreRollAd(LANDING_URL, null);
        // Putting the anchor in as the content view and attaching the ad view to it keeps the
        // first ad on screen when the second load arrives.
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        adView.attachTo(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the assertions below can only pass if the second load delivers.
        listener.videoItems = null;

        // Overwrites the singleton's preloaded ad with new video, ad and oid values before loading
        // again.
        adView.loadAd(preloadPreRoll("v0002", "ad0002", 1002L, LANDING_URL, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(listener.videoItems);
        assertEquals(1, listener.videoItems.length);
        assertEquals(0, listener.failures.size());
    }

    /**
     * Sets the activity and listener fields as side effects, then returns the loaded view with
     * queued work already run.
     */
    private AdView showPreRollAd(String clickUrl, String openUrlType) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity);
        listener = new RecordingListener();
        adView.setAdListener(listener);

        adView.loadAd(preloadPreRoll("v0001", "ad0001", 1001L, clickUrl, openUrlType));
        shadowOf(Looper.getMainLooper()).idle();
        return adView;
    }

    /**
     * Builds a loading-type request and a response holding one ad item with the given click URL
     * and open type. It pairs them in a LoadAdItem stamped with the current time, stores that in
     * AdStore as the preloaded ad, and returns the request for loadAd.
     */
    private static AdRequest preloadPreRoll(String vid, String adVid, long oid, String clickUrl,
            String openUrlType) {
        AdRequest request = new AdRequest(vid, "c0001", AdView.TYPE_LOADING);
        AdItem item = new AdItem();
        item.setVid(adVid);
        item.setOid(oid);
        item.setDuration(15000);
        item.setReportItem(new ReportItem("https://ads.example.com/report", 0));
        item.setClickUrl(clickUrl);
        item.setOpenUrlType(openUrlType);
        item.setAdVideoItem(new AdVideoItem(adVid, "mp4"));
        AdResponse response = new AdResponse(request, vid, "c0001", "a1", "oa1", 1);
        response.setAdItemArray(new AdItem[] { item });
        LoadAdItem preloaded = new LoadAdItem();
        preloaded.setAdRequest(request);
        preloaded.setAdResponse(response);
        preloaded.setRequestTime(System.currentTimeMillis());
        AdStore.getInstance().setPreLoadAd(preloaded);
        return request;
    }

    /**
     * Looks only at direct children of android.R.id.content and returns the first AdPage, or null
     * when the click added none.
     */
    private AdPage findLandingPage() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof AdPage) {
                return (AdPage) child;
            }
        }
        return null;
    }

    /**
     * Records only what the tests check: the received video items, every failure code and whether
     * the landing view was presented. The other callbacks do nothing, and getDevice and
     * reportPlayPosition return fixed values.
     */
    static class RecordingListener implements AdListener {
        AdVideoItem[] videoItems;
        final List<ErrorCode> failures = new ArrayList<ErrorCode>();
        boolean landingPresented;

        public void onReceiveAd(AdVideoItem[] videoItemList, int playMode) {
            videoItems = videoItemList;
        }

        public void onLandingViewWillPresent() {
        }

        public void onLandingViewPresented() {
            landingPresented = true;
        }

        public void onLandingViewClosed() {
        }

        public void onFailed(ErrorCode code) {
            failures.add(code);
        }

        public void onSkipAdClicked() {
        }

        public void onFullScreenClicked() {
        }

        public void onReturnClicked() {
        }

        public int getDevice() {
            return 1;
        }

        public int reportPlayPosition() {
            return 0;
        }

        public void onGetBreaktime(List<Integer> breaktimes) {
        }

        public void onGetIvbBreaktime(List<Integer> breaktimes) {
        }

        public void onForceSkipAd() {
        }

        public void onIvbDestoryed() {
        }

        public void onPauseAdApplied() {
        }

        public void onResumeAdApplied() {
        }

        public void onWarnerTipClick() {
        }
    }
}
