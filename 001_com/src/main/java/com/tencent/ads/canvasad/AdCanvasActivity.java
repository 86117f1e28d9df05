/*
 * Activity that shows a canvas ad page inside a CanvasViewWrapper. onCreate reads ad ids, the
 * canvas URL and display flags from the launching intent, configures the wrapper, attaches a
 * listener and only then calls the wrapper's onCreate; the other lifecycle callbacks are forwarded
 * to the wrapper. The listener turns wrapper callbacks into actions: sending a ping URL built from
 * the ids, opening a landing page, or finishing the activity. The oid, soid and reqId fields are
 * written in onCreate and read later by the listener.
 */
package com.tencent.ads.canvasad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.adcore.report.AdCoreReportEvent;
import com.tencent.adcore.report.AdCoreReporter;
import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;

public class AdCanvasActivity extends Activity {

    private static final String TAG = "AdCanvasActivity";

    /**
     * Set from intent extras in onCreate and read later by listener callbacks; each is null when
     * its extra is absent.
     */
    String oid;
    String soid;
    String reqId;
    /**
     * Stays null when onCreate returns early, which is why every lifecycle method checks it.
     */
    private CanvasViewWrapper canvasViewWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent there is nothing to show, so the activity finishes and the wrapper is
        // never created.
        if (intent == null) {
            SLog.w(TAG, "intent == null, return.");
            finish();
            return;
        }
        String adType = intent.getStringExtra("adtype");
        oid = intent.getStringExtra("oid");
        soid = intent.getStringExtra("soid");
        reqId = intent.getStringExtra("reqid");
        String canvasUrl = intent.getStringExtra("canvasUrl");

        // Both flags default to true when the extra is missing; CanvasAdHelper omits isVertical
        // when it is null, so this default applies then.
        boolean isVertical = intent.getBooleanExtra("isVertical", true);
        boolean isVideoDefaultMute = intent.getBooleanExtra("isVideoDefaultMute", true);

        canvasViewWrapper = new CanvasViewWrapper(this);
        canvasViewWrapper.setAdtype(adType);
        canvasViewWrapper.setOid(oid);
        canvasViewWrapper.setSoid(soid);
        // User data is looked up by reqId; the same lookup feeds the data parameter of the ping
        // URL.
        canvasViewWrapper.setUserData(AdCoreUtils.getUserData(reqId));
        canvasViewWrapper.setUrl(canvasUrl);
        canvasViewWrapper.setVertical(isVertical);
        canvasViewWrapper.setVideoDefaultMute(isVideoDefaultMute);

        // 关闭分享入口
        canvasViewWrapper.setTitleShareVisable(false);

        // The listener is attached before the wrapper's onCreate is called.
        canvasViewWrapper.setListener(new CanvasViewWrapper.CanvasViewListener() {
            @Override
            public void doMindPing(String actionId) {
                SLog.d(TAG, "doMindPing, actionId: " + actionId);
                String mindUrl = AdCoreConfig.getInstance().getMindUrl();
                // When the configured URL is not an http URL per isHttpUrl, no ping is sent.
                if (!AdCoreUtils.isHttpUrl(mindUrl)) {
                    return;
                }
                // Every value is URL-encoded and the parameters are appended in a fixed order.
                StringBuilder sb = new StringBuilder();
                sb.append("oid" + "=" + AdCoreUtils.urlEncode(oid));
                sb.append("&" + "mid" + "=" + AdCoreUtils.urlEncode(oid));
                sb.append("&" + "soid" + "=" + AdCoreUtils.urlEncode(soid));
                sb.append("&" + "actid" + "=" + AdCoreUtils.urlEncode(actionId));
                sb.append("&" + "chid" + "=" + AdCoreUtils.urlEncode(Integer.valueOf(AdCoreSetting.getChid())));
                sb.append("&" + "appversion" + "=" + AdCoreUtils.urlEncode("180705"));
                sb.append("&" + "pf" + "=" + AdCoreUtils.urlEncode(AdCoreSystemUtil.getPf()));
                sb.append("&" + "dtype" + "=" + AdCoreUtils.urlEncode("3"));
                sb.append("&" + "data" + "=" + AdCoreUtils.urlEncode(AdCoreUtils.getUserData(reqId)));
                if (!mindUrl.endsWith("&") && !mindUrl.endsWith("?")) {
                    sb.insert(0, "&");
                }
                sb.insert(0, mindUrl);
                AdCoreReportEvent reportEvent = new AdCoreReportEvent(sb.toString());
                // reportEventNow sends the event at once rather than queueing it with other
                // reports.
                AdCoreReporter.getInstance().reportEventNow(reportEvent);
            }

            @Override
            public void doMonitorPing(String postBody) {
                SLog.d(TAG, "doMonitorPing, postBody: " + postBody);
            }

            @Override
            public boolean doJumpNormalLandingPage(String url) {
                SLog.d(TAG, "doJumpNormalLandingPage, url: " + url);
                // A listener registered on AdCanvasManager takes precedence, and its result is
                // returned unchanged.
                if (AdCanvasManager.getInstance().getCanvasAdListener() != null) {
                    return AdCanvasManager.getInstance().getCanvasAdListener().doJumpNormalLandingPage(AdCanvasActivity.this, url);
                }

                // Fallback: the landing page activity is looked up by name; if it cannot be found,
                // false is returned.
                Class<?> landingPageAcvityClass = null;
                try {
                    landingPageAcvityClass = Class.forName("com.tencent.tads.splash.AdLandingPageActivity");
                } catch (Throwable e) {
                    SLog.w(TAG, "find AdLandingPageActivity class failed");
                }
                SLog.d(TAG, "doJumpNormalLandingPage, landingPageAcvityClass: " + landingPageAcvityClass);
                if (landingPageAcvityClass != null) {
                    android.content.Intent intent = new android.content.Intent(AdCanvasActivity.this, landingPageAcvityClass);
                    intent.putExtra("landing_page_oid", oid);
                    intent.putExtra("landing_page_player", true);
                    intent.putExtra("AD_LANDING_PAGE_URL", url);
                    // NEW_TASK is added to the intent before it is started.
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A failure to start is only logged; true is still returned because the class
                    // was found.
                    try {
                        startActivity(intent);
                    } catch (Throwable e) {
                        SLog.e(TAG, "doJumpNormalLandingPage, startActivity error.", e);
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void doClose() {
                SLog.d(TAG, "doClose");
                // Closing the canvas finishes this activity, which reaches the wrapper's onDestroy
                // through the override below.
                finish();
            }

            @Override
            public void doShare(String title, String content, String url, String imgUrl) {
                SLog.d(TAG, "doShare");
            }
        });
        canvasViewWrapper.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canvasViewWrapper != null) {
            canvasViewWrapper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (canvasViewWrapper != null) {
            canvasViewWrapper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (canvasViewWrapper != null) {
            canvasViewWrapper.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the wrapper add its own state to the bundle that the system later passes back to
        // onCreate.
        if (canvasViewWrapper != null) {
            canvasViewWrapper.onSaveInstanceState(outState);
        }
    }
}
