/*
 * Decides, when a user clicks retry after a page error, whether to show a reachability probe page
 * instead. retryDetect reports the click, keeps only the listed error codes, and requires the
 * remote config to enable testing. It also requires a selected broker whose trade page host
 * matches the failing URL's host. If every check passes, it creates a BkdDetectView if none
 * exists, makes it the container's only child and loads the config URL with dealer and platform
 * query parameters. hideDetectView hides and empties the container and drops the view, so the next
 * accepted retry builds a new one.
 */
package com.tencent.portfolio.tradex.hs.bkd;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.hs.webapi.extra.ContainerUIHandler;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerBkdConfig;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.safecontainer.util.QSSCLog;
import com.tencent.portfolio.tradex.util.TradeURL;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;

import java.util.HashMap;
import java.util.Map;

public class BkdMonitor {
    private static final String TAG = BkdMonitor.class.getSimpleName();
    private final FragmentActivity activity;
    private final ViewGroup container;
    /**
     * Null until the first accepted retry and again after hideDetectView; in between, it is
     * reused.
     */
    private BkdDetectView detectView;

    public BkdMonitor(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Returns true only when the probe page was shown; every rejected case logs its reason and
     * returns false.
     */
    public boolean retryDetect(String testUrl, int version, ContainerUIHandler containerUIHandler) {
        // Reported for every click, before any filtering, so the counts include codes rejected
        // below.
        reportRetryClick(version, "点击重试检测不可达");
        if (!isUnreachableError(version)) {
            QSSCLog.d(TAG, "不属于不可达错误码" + version);
            return false;
        }
        BrokerBkdConfig bkdConfig = TradeHSBrokerManager.INSTANCE.getBkdConfig();
        if (bkdConfig != null && bkdConfig.isBkdTest()) {
            BrokerInfoData brokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
            if (brokerInfoData == null) {
                QSSCLog.d(TAG, "不可达仅支持绑户券商");
                return false;
            }
            // Hosts are compared case-insensitively, and an empty trade host never matches. For
            // example, trade host "Trade.Host" and test host "trade.host" match, while any other
            // test host is rejected.
            String tradeDomain = TradeURL.getHost2(brokerInfoData.mWebViewUrl);
            String inputDomain = TradeURL.getHost2(testUrl);
            if (!TextUtils.isEmpty(tradeDomain) && tradeDomain.equalsIgnoreCase(inputDomain)) {
                BossMDUtils.report("trade.base.hstrade_bkddetect_click");
                QSSCLog.d(TAG, "点击重试进入不可达探测");
                // The same action is reported again with a different description to mark that the
                // probe was entered.
                reportRetryClick(version, "点击重试进入不可达");
                // An existing view keeps the handler it was built with; the containerUIHandler
                // passed in later calls is not applied to it.
                if (this.detectView == null) {
                    this.detectView = new BkdDetectView(this.activity, containerUIHandler);
                }
                this.container.setVisibility(View.VISIBLE);
                // Clearing first also detaches a reused view, since adding a child that already
                // has a parent throws.
                this.container.removeAllViews();
                this.container.addView(this.detectView);
                Map<String, String> params = new HashMap<>();
                // A null broker id is sent as an empty string, so the key is always present.
                params.put("dealercode", brokerInfoData.mBrokerID != null ? brokerInfoData.mBrokerID : "");
                params.put("platform", "Android");
                String url = WebViewTransactionUtils.appendQueryParams(bkdConfig.url, params, true);
                QSSCLog.d(TAG, "不可达探测页地址" + url);
                this.detectView.loadUrl(url);
                return true;
            }
            QSSCLog.d(TAG, "不可达仅支持当前绑户券商探测");
            return false;
        }
        QSSCLog.d(TAG, "后台未启用不可达检测服务");
        return false;
    }

    private void reportRetryClick(int version, String desc) {
        TradeMonitor.reportAction("trade_safecontainer_errorretry_click", "" + version, desc);
    }

    public void hideDetectView() {
        // The view is dropped so a later retry creates a new one bound to the handler given at
        // that time.
        this.container.setVisibility(View.GONE);
        this.container.removeAllViews();
        this.detectView = null;
    }

    private boolean isUnreachableError(int errorCode) {
        // Codes -6, -8 and -1 qualify, as does any code from 400 through 549. For example, 404
        // qualifies, while 550 and -2 do not.
        return errorCode == -6 || errorCode == -8 || errorCode == -1 || (errorCode >= 400 && errorCode < 550);
    }
}
