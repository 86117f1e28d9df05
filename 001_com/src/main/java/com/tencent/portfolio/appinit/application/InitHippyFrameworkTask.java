/*
 * Sets up the SdHippy framework at launch on the main thread. It configures the singleton's
 * options, context, downloader, map provider and icon mapping, then registers one new adapter per
 * capability in SdGlobalConfigs. Map configs are loaded on a background thread. After initHippy
 * returns, run asks SdBundleManager to force-refresh bundles, so the refresh starts while that
 * background load may still be running.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.shdynamic.adapter.ams.SdGdtAdAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.appInfor.SdAppAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.bubble.SdTaskAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.calendar.SdCalendarAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.community.SdCommunityStatusAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.editor.SdSemiEditorAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.log.SdLogAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.login.SdLoginAdaptorImpl;
import com.tencent.portfolio.shdynamic.adapter.navigationbar.SdNavigationBarAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.navigator.SdNavigatorAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.network.NetworkAdapter;
import com.tencent.portfolio.shdynamic.adapter.network.SdDownloader;
import com.tencent.portfolio.shdynamic.adapter.news.SdNewsStatusAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.other.SdStockBrokerAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.push.SdPushAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.report.SdReportAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.share.SdShareAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.snapshot.SdSnapshotAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.stock.SdStockAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.storage.SdMemoryGlobalStorageAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.storage.SdStorageAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.tips.SdTipsAdapterImpl;
import com.tencent.portfolio.shdynamic.assist.IconMappingImpl;
import com.tencent.portfolio.shdynamic.assist.SdGetHippyMap;
import com.tencent.portfolio.shdynamic.util.SdBundleManager;
import com.tencent.portfolio.utils.TPGeneralInfo;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.core.SdHippy;
import com.tencent.sd.core.SdOption;
import com.tencent.sd.core.helper.SdMapCfgHelper;
import com.tencent.sd.jsbridge.adapterImpl.SdClipboardAdapterImpl;
import com.tencent.sd.jsbridge.adapterImpl.SdFontAdapterImpl;

public class InitHippyFrameworkTask extends MainTask {
    @Override
    public void run() {
        initHippy();
        SdBundleManager.getInstance().forceRefreshBundles();
    }

    private void initHippy() {
        SdHippy hippy = SdHippy.getInstance();
        SdOption option = new SdOption();
        // shared() is called before the static isHippyDebugMode read, so the shared instance is
        // obtained first. The debug mode value then decides whether the option is enabled.
        AppRunningStatus.shared();
        option.setEnabled(AppRunningStatus.isHippyDebugMode());
        hippy.setOption(option);
        // mContext is the context field inherited from the task base class.
        hippy.setContext(mContext); // 应用上下文
        hippy.setDownloader(new SdDownloader());
        hippy.setHippyMapProvider(new SdGetHippyMap());
        hippy.setIconMapping2(new IconMappingImpl());

        // 注册全局适配器
        SdGlobalConfigs.setHttpAdapter(new NetworkAdapter());
        // These are static global settings, separate from the SdHippy instance configured above,
        // and each capability gets a new adapter instance.
        SdGlobalConfigs.setClipboardAdapter(new SdClipboardAdapterImpl());
        SdGlobalConfigs.setAppAdapter(new SdAppAdapterImpl());
        SdGlobalConfigs.setMemoryStorageAdapter(new SdMemoryGlobalStorageAdapterImpl());
        SdGlobalConfigs.setStorageAdapter(new SdStorageAdapterImpl());
        SdGlobalConfigs.setReportAdapter(new SdReportAdapterImpl());
        SdGlobalConfigs.setLogAdapter(new SdLogAdapterImpl());
        SdGlobalConfigs.setLoginAdapter(new SdLoginAdaptorImpl());
        SdGlobalConfigs.setShareAdapter(new SdShareAdapterImpl());
        SdGlobalConfigs.setCalendarAdapter(new SdCalendarAdapterImpl());
        SdGlobalConfigs.setNavigatorAdapter(new SdNavigatorAdapterImpl());
        SdGlobalConfigs.setNavigationBarAdapter(new SdNavigationBarAdapterImpl());
        SdGlobalConfigs.setTipsAdapter(new SdTipsAdapterImpl());
        SdGlobalConfigs.setFontAdapter(new SdFontAdapterImpl());
        SdGlobalConfigs.setStockAdapter(new SdStockAdapterImpl());
        SdGlobalConfigs.setStockBrokerAdapter(new SdStockBrokerAdapterImpl());
        SdGlobalConfigs.setGdtAdAdapter(new SdGdtAdAdapterImpl());
        SdGlobalConfigs.setSemiEditorAdapter(new SdSemiEditorAdapterImpl());
        SdGlobalConfigs.setNewsStatusAdapter(new SdNewsStatusAdapterImpl());
        SdGlobalConfigs.setCommunityStatusAdapter(new SdCommunityStatusAdapterImpl());
        SdGlobalConfigs.setTaskAdapter(new SdTaskAdapterImpl());
        SdGlobalConfigs.setSnapshotAdapter(new SdSnapshotAdapterImpl());
        // The anonymous subclass adds no overrides, so it behaves as a plain SdPushAdapterImpl.
        SdGlobalConfigs.setPushAdapter(new SdPushAdapterImpl() {
        });

        // On the first launch of a new version, external map config is cleared first. The clear
        // runs on the calling thread before the background load is queued, so it cannot overlap
        // that load.
        if (TPGeneralInfo.getInstance().isFirstOpenThisVersion()) {
            SdMapCfgHelper.clearExternalMapConfig(mContext);
        }

        // The background task enables the helper, then loads the built-in config, then the
        // external config, in that order; initHippy returns without waiting for it.
        TPThreadService.getInst().runBackgroundTask(new Runnable() {
            @Override
            public void run() {
                SdMapCfgHelper.setEnabled(true);
                SdMapCfgHelper.loadBuildInMapConfig(mContext);
                SdMapCfgHelper.loadExternalMapConfig(mContext);
            }
        });
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
