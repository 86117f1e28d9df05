/*
 * Sets up the secure trading client and routes broker pages into its container. initSafeClient
 * applies the stored debug level, registers a toast processor and an exception handler,
 * initializes the shared QSSCClient singleton, then pushes a skin-dependent UI config built by
 * buildUiConfig; updateUiConfig is public so the config can be pushed again later. loadBrokerUrl
 * uses findBrokerByUrl to match a URL against the user's bound brokers, converts a match with
 * toSafeBroker and loads the URL in the container. clearCookies wipes WebView cookies separately
 * from the client.
 */
package com.tencent.portfolio.tradex.hs.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.sentry.QQStockSentry;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.tradex.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.hs.util.TradeUtil;
import com.tencent.portfolio.tradex.manager.TradeUserInfoManager;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCClient;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCConfig;
import com.tencent.portfolio.tradex.safecontainer.container.QSSCSafeContainer;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCICustomExceptionHandler;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIUIProcessor;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.lang.reflect.Method;

/**
 * 交易业务管理者，初始化交易环境，更新交易相关页面 UI
 */

public class TradeManager {

    /**
     * 读取本地配置的调试级别，并通过反射设置到安全模块
     */
    public static void applyDebugLevel() {
        try {
            // An unset key yields 0, and only 0, 1 or 2 pass the range check, so a stored 5 does
            // nothing and reports nothing.
            int debugLevel = TPMmkvUtil.getInt("trade_hs_debug_level", 0);
            if (debugLevel >= 0 && debugLevel <= 2) {
                CBossReporter.reportEventName("trade.base.hs_debug_level_set");
                // The class and its static CallSec(int) method are looked up by reflection; a
                // missing class or method throws into the catch below, after the set event above
                // has already been reported.
                Class<?> clazz = Class.forName("yaq.trade");
                if (clazz != null) {
                    Method callSec = clazz.getMethod("CallSec", int.class);
                    if (callSec != null) {
                        callSec.invoke(null, debugLevel);
                        // The event name carries the level, e.g. level 1 reports
                        // trade.base.hs_debug_level_1.
                        CBossReporter.reportEventName("trade.base.hs_debug_level_"+debugLevel);
                    }
                }
            }
        } catch (Exception e) {
            // Every failure is logged and swallowed, so client setup continues without a debug
            // level.
            QLog.e("Trade.Manager", e);
        }
    }

    /**
     * 初始化安全容器客户端
     * @param context 上下文
     */
    public static void initSafeClient(Context context) {
        // The debug level is applied before the client singleton is fetched; both handlers are
        // registered before init, and the UI config is pushed after it.
        applyDebugLevel();
        QSSCClient safeClient = QSSCClient.getInstance();
        safeClient.registerUIProcessor(new QSSCIUIProcessor() {
            @Override
            public void showToast(Context context, CharSequence message) {
                // Shows a fixed network-error text rather than the passed message, and only when
                // the context is an Activity; other contexts show nothing.
                if (context instanceof Activity) {
                    DesignSpecificationToast.INSTANCE.showToast(
                            (Activity) context,
                            "网络错误，请检查网络设置");

                }
            }
        });
        safeClient.registerCustomExceptionHandler(new QSSCICustomExceptionHandler() {
            @Override
            public void onException(Exception e) {
                // Caught exceptions go to both crash reporters.
                CrashReport.postCatchedException(e);
                QQStockSentry.captureDefaultException(e);
            }

            @Override
            public void onError(int code, String type, String msg) {
                // Errors with empty text are dropped; otherwise the key combines code and type,
                // e.g. code 3 with type net gives safebox.3[net].
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                CrashReport.postException(
                        8,
                        "safebox." + code + "[" + type + "]",
                        msg,
                        null,
                        null);
            }
        });
        safeClient.init(context,
                new QSSCConfig()
                        .setClientAppVersion(PConfigurationCore.APP_VERSION)
                        .setClientAppName(PConfigurationCore.sAppVersion)
                        .setOpenSSL(true)
        );
        updateUiConfig();
    }

    /**
     * HS BrokerInfoData 转 SafeClient QSSCBroker，纯转换，不涉及更新操作
     * @param data BrokerInfoData
     * @return QSSCBroker
     */
    public static QSSCBroker toSafeBroker(BrokerInfoData data) {
        // Copies fields one to one; a null data throws NullPointerException on the first field
        // read.
        QSSCBroker broker = new QSSCBroker();
        broker.setId(data.mBrokerID);
        broker.setName(data.mBrokerName);
        broker.setLogo(data.mLogoUrlSmall);
        broker.setAppId(data.mContainerAppId);
        broker.setSdkKey(data.mContainerSdkKey);
        broker.setSdkSecret(data.mContainerSdkSecret);
        broker.setApiUrl(data.mContainerApiUrl);
        broker.setSdkFingerprint(data.mContainerSdkFingerprint);
        broker.setSdkVersion(data.mContainerSdkVersion);
        // A notice is attached only when the offline content is non-empty, so empty content leaves
        // the broker without a notice even if a download URL or phone number is set.
        if (!TextUtils.isEmpty(data.mOfflineContent)) {
            QSSCBroker.Notice notice = new QSSCBroker.Notice();
            notice.setContent(data.mOfflineContent);
            notice.setDownloadUrl(data.mOfflineDownloadUrl);
            notice.setPhoneNumber(data.mOfflineServicePhone);
            broker.setNotice(notice);
        }
        return broker;
    }

    /**
     * 更新交易相关页面UI
     */
    public static void updateUiConfig() {
        QSSCConfig.UIConfig uiConfig = buildUiConfig();
        QSSCClient.getInstance().updateUIConfig(uiConfig);
    }

    /**
     * 构建交易相关页面UI配置数据
     */
    public static QSSCConfig.UIConfig buildUiConfig() {
        QSSCConfig.UIConfig uiConfig = new QSSCConfig.UIConfig();
        // Only the black skin state gets a dark background with white text; any other or null
        // state falls back to a white background with black text.
        if ("skin_state_black".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext))) {
            uiConfig.setBackgroundColor("#12161f");
            uiConfig.setTextPrimaryColor("#ffffff");
            uiConfig.setTextColor("#ffffff");
        } else {
            uiConfig.setBackgroundColor("#ffffff");
            uiConfig.setTextPrimaryColor("#000000");
            uiConfig.setTextColor("#000000");
        }
        return uiConfig;
    }

    /**
     * 加载券商链接，先根据 url 找到对应的券商，再加载对应的链接
     * @param safeContainer 交易容器
     * @param url 要加载的链接
     */
    public static void loadBrokerUrl(QSSCSafeContainer safeContainer, String url) {
        // A null container is ignored silently.
        if (safeContainer == null) {
            return;
        }
        BrokerInfoData dataByUrl = findBrokerByUrl(url);
        if (dataByUrl != null) {
            // The current broker is set before loading, and the load passes that broker's
            // container app id; unmatched URLs load under app id 0 and leave the current broker
            // unchanged.
            safeContainer.setCurrentBroker(toSafeBroker(dataByUrl));
            safeContainer.loadUrl(dataByUrl.mContainerAppId, url);
        } else {
            safeContainer.loadUrl("0", url);
        }
    }

    /**
     * 通过对比 url，找出对应的券商
     * @param url 券商对应的 url
     * @return 返回查询到的券商，可能为null
     */
    public static BrokerInfoData findBrokerByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The input and each broker's WebView URL are both normalized and compared ignoring case;
        // the first bound broker that matches is returned, and a null normalized input matches
        // none.
        String tradeUrl = TradeUtil.normalizeUrl(url);
        for (BrokerInfoData item : TradeUserInfoManager.INSTANCE.getAllBindBrokers()) {
            String brokerUrl = TradeUtil.normalizeUrl(item.mWebViewUrl);
            if (tradeUrl != null && tradeUrl.equalsIgnoreCase(brokerUrl)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 清除 WebView 的所有 Cookie
     */
    public static void clearCookies(Context context) {
        // From API 22 the removal runs asynchronously with no callback and flush persists the
        // change; older versions need a context for CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            if (context == null) {
                // On older versions a null context returns without clearing anything.
                return;
            }
            // The cookies are removed between startSync and stopSync, then sync writes out the
            // cleared store.
            CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
            syncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            syncManager.stopSync();
            syncManager.sync();
        }
    }
}
