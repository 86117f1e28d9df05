/*
 * Sets up the SdHippy dynamic-page runtime for the host app. initSdModule configures the shared
 * SdHippy instance with an option, the context, a downloader, a map provider and an icon mapping,
 * and then registers one host adapter per capability on the static SdGlobalConfigs. Last, it
 * starts map-config loading on a background thread. initHippyMap separately asks SdBundleManager
 * to force a refresh of its bundles. All state sits in those library singletons, not in this
 * object.
 */
package com.tencent.portfolio.shdynamic

import android.content.Context

import com.tencent.foundation.thread.TPThreadService
import com.tencent.portfolio.shdynamic.adapter.appinfo.SdAppAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.appinstall.SdAppInstallAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.bubble.SdTaskAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.calendar.SdCalendarAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.community.SdCommunityStatusAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.editor.SdSemiEditorAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.log.SdLogAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.login.SdLoginAdaptorImpl
import com.tencent.portfolio.shdynamic.adapter.navigationbar.SdNavigationBarAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.navigator.SdNavigatorAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.network.NetworkAdapter
import com.tencent.portfolio.shdynamic.adapter.network.SdDownloader
import com.tencent.portfolio.shdynamic.adapter.news.SdNewsStatusAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.report.SdReportAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.scene.SDSceneContinuationAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.share.SdShareAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.snapshot.SdSnapshotAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.stock.SdStockAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.storage.SdMemoryGlobalStorageAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.storage.SdStorageAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.tips.SdTipsAdapterImpl
import com.tencent.portfolio.shdynamic.assist.IconMappingImpl
import com.tencent.portfolio.shdynamic.assist.SdGetHippyMap
import com.tencent.portfolio.shdynamic.util.SdBundleManager
import com.tencent.portfolio.utils.TPGeneralInfo
import com.tencent.sd.SdGlobalConfigs
import com.tencent.sd.core.SdHippy
import com.tencent.sd.core.SdOption
import com.tencent.sd.core.helper.SdMapCfgHelper
import com.tencent.sd.jsbridge.adapterImpl.SdClipboardAdapterImpl
import com.tencent.sd.jsbridge.adapterImpl.SdFontAdapterImpl

import kotlin.jvm.JvmStatic

object HippyInitManager {

    @JvmStatic
    fun initSdModule(context: Context) {
        val hippy = SdHippy.getInstance()
        // apply returns the SdOption itself, so setOption receives the instance whose enabled flag
        // is already false.
        hippy.setOption(
            SdOption().apply {
                this.setEnabled(false)
            }
        )
        hippy.setContext(context)
        hippy.setDownloader(
            SdDownloader()
        )
        hippy.setHippyMapProvider(
            SdGetHippyMap()
        )
        hippy.setIconMapping2(
            IconMappingImpl()
        )

        // From here on the adapters go to the static SdGlobalConfigs rather than to the hippy
        // instance, so they are set for the whole process and not for one page.
        SdGlobalConfigs.setHttpAdapter(
            NetworkAdapter()
        )
        SdGlobalConfigs.setClipboardAdapter(
            SdClipboardAdapterImpl()
        )
        SdGlobalConfigs.setAppAdapter(
            SdAppAdapterImpl()
        )
        SdGlobalConfigs.setStorageAdapter(
            SdStorageAdapterImpl()
        )
        SdGlobalConfigs.setMemoryStorageAdapter(
            SdMemoryGlobalStorageAdapterImpl()
        )
        SdGlobalConfigs.setReportAdapter(
            SdReportAdapterImpl()
        )
        SdGlobalConfigs.setLogAdapter(
            SdLogAdapterImpl()
        )
        SdGlobalConfigs.setLoginAdapter(
            SdLoginAdaptorImpl()
        )
        SdGlobalConfigs.setShareAdapter(
            SdShareAdapterImpl()
        )
        SdGlobalConfigs.setCalendarAdapter(
            SdCalendarAdapterImpl()
        )
        SdGlobalConfigs.setNavigatorAdapter(
            SdNavigatorAdapterImpl()
        )
        SdGlobalConfigs.setNavigationBarAdapter(
            SdNavigationBarAdapterImpl()
        )
        SdGlobalConfigs.setTipsAdapter(
            SdTipsAdapterImpl()
        )
        // The clipboard and font adapters come from the library's own jsbridge package; the others
        // are app-side implementations.
        SdGlobalConfigs.setFontAdapter(
            SdFontAdapterImpl()
        )
        SdGlobalConfigs.setStockAdapter(
            SdStockAdapterImpl()
        )
        SdGlobalConfigs.setSemiEditorAdapter(
            SdSemiEditorAdapterImpl()
        )
        SdGlobalConfigs.setNewsStatusAdapter(
            SdNewsStatusAdapterImpl()
        )
        SdGlobalConfigs.setCommunityStatusAdapter(
            SdCommunityStatusAdapterImpl()
        )
        SdGlobalConfigs.setTaskAdapter(
            SdTaskAdapterImpl()
        )
        SdGlobalConfigs.setSnapshotAdapter(
            SdSnapshotAdapterImpl()
        )
        SdGlobalConfigs.setAppInstallAdapter(
            SdAppInstallAdapterImpl()
        )
        SdGlobalConfigs.setSceneContinuationAdapter(
            SDSceneContinuationAdapterImpl()
        )

        // The first launch of a new version drops the external map config, so a stale one is not
        // reused. The background load below runs either way and turns the helper on itself.
        if (TPGeneralInfo.getInstance().isFirstOpenThisVersion()) {
            // This clear runs on the calling thread before the background task is even submitted,
            // so the later external load cannot read the config before it is dropped.
            SdMapCfgHelper.clearExternalMapConfig(context)
        }
        // 异步跑sd配置
        TPThreadService.getInst().runBackgroundTask {
            // The helper stays disabled until the background thread reaches this line, so map
            // lookups made just after initSdModule returns may find it still off.
            SdMapCfgHelper.setEnabled(true)
            // Built-in and external configs load one after the other on the same background
            // thread, built-in first.
            SdMapCfgHelper.loadBuildInMapConfig(context)
            SdMapCfgHelper.loadExternalMapConfig(context)
        }
    }

    /**
     * 初始化hippy bundle加载基础表
     */
    @JvmStatic
    fun initHippyMap() {
        // Nothing in this object calls initHippyMap from initSdModule, so callers must invoke it
        // themselves when the bundle table should be rebuilt.
        SdBundleManager.getInstance().forceRefreshBundles()
    }
}
