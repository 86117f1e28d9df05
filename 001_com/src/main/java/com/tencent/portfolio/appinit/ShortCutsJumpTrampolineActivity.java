/*
 * Trampoline activity that turns an intent carrying position, title and link extras into an in-app
 * route and then closes itself. onCreate hands off to routeShortcut, which reports the extras and
 * passes the link to the router when the router accepts its scheme. Stock-search links go to a
 * flag-controlled search page when the flag is on and fall back to the router otherwise. In every
 * case the activity schedules its own silent exit.
 */
package com.tencent.portfolio.appinit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.sd.core.model.WebPageBean;

public class ShortCutsJumpTrampolineActivity extends TPBaseActivity {

    /**
     * These keys are read from the launching intent and are also used as parameter names in the
     * reported entry-click event.
     */
    public static final String POSITION = "position";
    public static final String TITLE = "title";
    public static final String LINK = "link";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.dd("ShortCutsJumpTrampolineActivity", "---onCreate---");
        routeShortcut();
    }

    private void routeShortcut() {
        String link = null;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String position = intent.getStringExtra(POSITION);
                String title = intent.getStringExtra(TITLE);
                link = intent.getStringExtra(LINK);
                // Reported whenever an intent is present, before any check on the values, so null
                // extras are reported as they are.
                MDMG.getBossReportComponent().reportEvent("act.short_cut.entry_click", POSITION, position,
                        TITLE, title, LINK,link);
            }

            QLog.dd("ShortCutsJumpTrampolineActivity", "intent: " + link);
            // Only non-empty links that the router says it can handle are routed. Anything else is
            // just logged, and the activity closes.
            if (!TextUtils.isEmpty(link) && RouterFactory.getInstance().canHandleScheme(link)) {
                QLog.dd("ShortCutsJumpTrampolineActivity", "尝试Router跳转-" + link);
                
                boolean shouldFallbackToRouter = true;
                // Example: a link beginning with the GotoStockSearch prefix is opened by
                // openSearchPage when the flag is on, and the router is skipped. With the flag
                // off, openSearchPage returns false and the router handles the same link.
                if (link != null && link.startsWith("qqstock://GotoStockSearch")) {
                    shouldFallbackToRouter = !openSearchPage();
                }
                if (shouldFallbackToRouter) {
                    
                    RouterFactory.getInstance().jumpToScheme(this, link);
                }
            }

        } catch (Exception e) {
            // Any exception while reading extras or routing is printed and swallowed, so the
            // finally block still runs.
            e.printStackTrace();
        }
        finally {
            // Runs on success and failure alike, so this screen never stays open. 500 is the delay
            // passed to the helper.
            TPActivityHelper.delaySilentQuitActivity(this, 500);
        }
    }

    // 开关打开时跳转Kuikly搜索页，返回是否已处理
    private boolean openSearchPage() {
        // Defaults to false when the key was never stored, so router handling is the default path.
        boolean enabled = TPMmkvUtil.getBoolean("kuikly_search_enabled", false);
        if (enabled) {
            
            WebPageBean webPageBean = new WebPageBean();
            webPageBean.p_key = "CSearchPage";
            webPageBean.p_showNav = true;
            // The info parameter carries the page bean as URL-encoded JSON. The launchMode value
            // and the two numeric codes are passed through unchanged.
            String kuiklySearchUrl = "qqstock://Kuikly?info=" + RouterUtil.encode(webPageBean.toJson())
                    + "&launchMode=67108864";
            RouterFactory.getInstance().jumpToSchemeWithCodes(
                    this, kuiklySearchUrl, null,
                    102,
                    101
            );
            // The search_page_created event is reported on both paths and differs only in
            // page_type, so every search link that reaches this method is counted.
            BeaconReport.getInstance().report(
                    BeaconEvent.builder()
                            .withAppKey("YOUR_BEACON_APP_KEY")
                            .withCode("search_page_created")
                            .withParams("page_type", "kuikly")
                            .build());
        } else {
            BeaconReport.getInstance().report(
                    BeaconEvent.builder()
                            .withAppKey("YOUR_BEACON_APP_KEY")
                            .withCode("search_page_created")
                            .withParams("page_type", "native")
                            .build());
        }
        return enabled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MethodMonitor is notified before the base class handles the result. onNewIntent below
        // follows the same order.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
