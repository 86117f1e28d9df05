/*
 * Static glue between the app and the safe container client. initSafeContainer registers the UI,
 * exception, plugin and data handlers, initializes the client with its config and then applies
 * skin-based colors. The other helpers convert app broker records into container brokers, find a
 * bound broker whose web host matches a URL, and load URLs into a container together with the
 * matching broker. They also clear cookies and web storage, pass a broker on for GM preloading and
 * forward an OAID. Broker lookups read the bound brokers held by the broker manager, so their
 * results depend on the last saved bound list.
 */
package com.tencent.portfolio.tradex.hs.safebox;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.foundation.connection.domain.DomainMigrationUtil;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.tradex.hs.debugger.NoHostHelper;
import com.tencent.portfolio.tradex.hs.safebox.plugin.TradeLogPlugin;
import com.tencent.portfolio.tradex.hs.safebox.plugin.TradeReportPlugin;
import com.tencent.portfolio.tradex.hs.util.TradeUtil;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCClient;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCConfig;
import com.tencent.portfolio.tradex.safecontainer.container.QSSCSafeContainer;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCICustomExceptionHandler;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIUIProcessor;
import com.tencent.portfolio.tradex.safecontainer.util.QSSCLog;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;

public class SafeContainerFacade {
    public static void initSafeContainer(Context context) {
        QSSCClient client = QSSCClient.getInstance();

        client.registerUIProcessor(new QSSCIUIProcessor() {
            @Override
            public void showToast(Context context, CharSequence message) {
                // The message argument is ignored: a fixed network-error text is shown, and only
                // when the context is an Activity.
                if (context instanceof Activity) {
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
                }
            }
        });

        client.registerCustomExceptionHandler(new QSSCICustomExceptionHandler() {
            @Override
            public void onException(Exception exception) {
                CrashReport.handleCatchException(Thread.currentThread(), exception, null, null, false);
            }

            @Override
            public void onError(int errorCode, String errorMsg, String errorDetail) {
                // Errors without a detail are dropped and never reported.
                if (TextUtils.isEmpty(errorDetail)) {
                    return;
                }
                // The summary has the form safebox.code[msg]; e.g. code 12 with msg "x" gives
                // safebox.12[x].
                CrashReport.postException(8,"safebox." + errorCode + "[" + errorMsg + "]", errorDetail, null, null);
            }
        });

        client.registerPlugin("monitor", new TradeReportPlugin());
        client.registerLogPlugin(new TradeLogPlugin());

        // A locally stored switch decides whether sensitive logging to file is turned on.
        boolean isEnableSensitive = TPMmkvUtil.getBoolean("trade_open_sensitive_log_key");
        QSSCConfig config = new QSSCConfig()
            .setClientAppVersion(PConfigurationCore.APP_VERSION)
            .setClientAppName(PConfigurationCore.sAppVersion)
            .setBuildModel(DeviceInfoMonitor.getModel())
            .setYingYongBaoRom(TPRomUtils.checkIsYingyongbaoRom())
            .setEnableLogFile(true)
            .setEnableSensitiveLogFile(isEnableSensitive);
        // The client is initialized only after the UI processor, exception handler and plugins are
        // in place.
        client.init(context, config);

        // The data handler and the UI colors are applied after init.
        client.registerDataHandler(new SafeContainerDataHandler());
        updateUiConfig();
    }

    public static QSSCBroker toQsscBroker(BrokerInfoData broker) {
        // A null broker maps to null, which callers such as fromUrl pass straight on.
        if (broker == null) {
            return null;
        }

        QSSCBroker qsscBroker = new QSSCBroker();
        qsscBroker.setId(broker.mBrokerID);
        qsscBroker.setName(broker.mBrokerName);
        qsscBroker.setLogo(broker.mLogoUrlSmall);
        qsscBroker.setEntryUrl(broker.mWebViewUrl);
        qsscBroker.setAppId(broker.mContainerAppId);
        qsscBroker.setSdkKey(broker.mContainerSdkKey);
        qsscBroker.setSdkSecret(broker.mContainerSdkSecret);
        qsscBroker.setApiUrl(broker.mContainerApiUrl);
        qsscBroker.setSdkFingerprint(broker.mContainerSdkFingerprint);
        qsscBroker.setSdkVersion(broker.mContainerSdkVersion);
        // The bind flag is looked up by broker id in the manager, not copied from the record.
        qsscBroker.setBindAccount(TradeHSBrokerManager.INSTANCE.hasBindBroker(broker.mBrokerID));

        // A notice is attached only when there is offline content; otherwise the broker has none.
        if (!TextUtils.isEmpty(broker.mOfflineContent)) {
            QSSCBroker.Notice notice = new QSSCBroker.Notice();
            notice.setContent(broker.mOfflineContent);
            notice.setDownloadUrl(broker.mOfflineDownloadUrl);
            notice.setPhoneNumber(broker.mOfflineServicePhone);
            qsscBroker.setNotice(notice);
        }

        // A GM object is always built from the record's four GM fields and attached, even when
        // those fields are empty.
        QSSCBroker.GM gm = new QSSCBroker.GM();
        gm.setGMSwitch(broker.mGMSwitch);
        gm.setGMServer(broker.mGMServer);
        gm.setGMGatewayPort(broker.mGMGatewayPort);
        gm.setGMCosignPort(broker.mGMCosignPort);
        qsscBroker.setGM(gm);

        return qsscBroker;
    }

    public static void updateUiConfig() {
        QSSCConfig.UIConfig uiConfig = buildUiConfig();
        QSSCClient.getInstance().updateUIConfig(uiConfig);
    }

    public static QSSCConfig.UIConfig buildUiConfig() {
        QSSCConfig.UIConfig uiConfig = new QSSCConfig.UIConfig();

        // Only the black skin state gets the dark colors; every other state, including an unknown
        // one, gets the light set.
        if ("skin_state_black".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext))) {
            uiConfig.setBackgroundColor("#12161f");
            uiConfig.setTextPrimaryColor("#ffffff");
            uiConfig.setTextColor("#ffffff");
            uiConfig.setTextColor98A0B3("#69738C");
        } else {
            uiConfig.setBackgroundColor("#ffffff");
            uiConfig.setTextPrimaryColor("#000000");
            uiConfig.setTextColor("#000000");
            uiConfig.setTextColor98A0B3("#98A0B3");
        }

        return uiConfig;
    }

    public static void loadUrl(QSSCSafeContainer safeContainer, String url) {
        QSSCLog.d("Trade.Facade", "loadUrl: " + url);
        // The URL is logged before the null check, so a call without a container still leaves a
        // log line.
        if (safeContainer == null) {
            return;
        }
        
        QSSCBroker qsscBroker;
        BrokerInfoData brokerInfoData = findBrokerByUrl(url);
        if (brokerInfoData != null) {
            qsscBroker = SafeContainerFacade.toQsscBroker(brokerInfoData);
        } else {
            // A URL whose host matches no bound broker gets a placeholder broker with id "0" and
            // app id "0", so the container still receives a broker and an app id.
            qsscBroker = new QSSCBroker();
            qsscBroker.setId("0");
            qsscBroker.setName("");
            qsscBroker.setLogo("");
            qsscBroker.setAppId("0");
        }

        String targetUrl = url;
        // Host replacement runs only when hostless mode is supported and uses the chosen broker;
        // the domain check then applies to whatever URL results.
        if (NoHostHelper.isHostlessSupported()) {
            targetUrl = NoHostHelper.replaceHostForBroker(qsscBroker, targetUrl);
        }

        targetUrl = DomainMigrationUtil.INSTANCE.urlCheck(targetUrl);

        // The broker is set on the container before loading, so the page loads with that broker
        // current.
        safeContainer.setCurrentBroker(qsscBroker);
        safeContainer.loadUrl(qsscBroker.getAppId(), targetUrl);
    }

    public static BrokerInfoData findBrokerByHost(String host) {
        return findBrokerByUrl("https://" + host);
    }

    public static BrokerInfoData findBrokerByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String host = TradeUtil.getHost(url);

        // Hosts are compared case-insensitively and the first bound broker with a match is
        // returned; if the URL yields no host, nothing matches and null comes back.
        for (BrokerInfoData broker : TradeHSBrokerManager.INSTANCE.getAllBindBrokers()) {
            String webHost = TradeUtil.getHost(broker.mWebViewUrl);
            if (host != null && host.equalsIgnoreCase(webHost)) {
                return broker;
            }
        }

        return null;
    }

    public static void clearWebData(Context context) {
        // From API 22 on, cookies are cleared and flushed through the manager directly; earlier
        // versions need a CookieSyncManager, which needs a context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // On older versions a null context returns here, so web storage is left uncleared as
            // well.
            if (context == null) return;
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        // Web storage is cleared after the cookies on every path that reaches this line.
        WebStorage.getInstance().deleteAllData();
    }

    public static void preloadGm(BrokerInfoData data) {
        QSSCBroker qsscBroker = SafeContainerFacade.toQsscBroker(data);
        // The record is converted first, so a null record reaches the client as a null broker.
        QSSCClient.getInstance().gmPreload(PConfigurationCore.sApplicationContext, qsscBroker);
    }

    public static void setOaid(String oaid) {
        QSSCConfig qsscConfig = QSSCClient.getInstance().getConfig();
        // Does nothing while the client has no config.
        if (qsscConfig != null) {
            qsscConfig.setOaid(oaid);
        }
    }
}
