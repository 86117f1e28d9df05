// Stand-in for ResHub, the resource hub (com.tencent.rdelivery.reshub.core.ResHubCenter): a resource's config is
// pulled as a remote-config item keyed by its id from the config server address in the parameters; a load request runs
// through the processor chain (fetch, analyse, patch, download, check, unzip, store) and the stored resource is handed out.
package com.tencent.rdelivery.reshub.core

import android.content.Context
import android.os.SystemClock
import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.report.IRReport
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.dependencyimpl.HandlerTask
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.MmkvStorage
import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IDeviceInfo
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResHubFileDelegate
import com.tencent.rdelivery.reshub.api.IResHubUnzipConfigDelegate
import com.tencent.rdelivery.reshub.api.IResHubVersionDelegate
import com.tencent.rdelivery.reshub.api.LocalResStatus
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.batch.BatchLoader
import com.tencent.rdelivery.reshub.download.DownloadingTaskManager
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import com.tencent.rdelivery.reshub.local.LocalResStatusChecker
import com.tencent.rdelivery.reshub.local.LocalResValidator
import com.tencent.rdelivery.reshub.processor.AbsProcessor

object ResHubCenter {
    lateinit var context: Context
        private set
    lateinit var params: ResHubParams
        private set
    lateinit var downloadDelegate: IRDownload
        private set
    var deviceInfo: IDeviceInfo? = null
        private set
    var reportDelegate: IRReport? = null
        private set
    var fileDelegate: IResHubFileDelegate = DefaultFileDelegateImpl()
    /** Where each hub keeps the configs of its loaded resources. */
    var configStorageDelegate: IRStorage.IRStorageFactory = MmkvStorage.MmkvStorageFactory()
    var versionDelegate: IResHubVersionDelegate? = null
    var unzipConfigDelegate: IResHubUnzipConfigDelegate = DefaultUnzipConfigDelegateImpl()
    /** Whether a batch's downloads wait for all its configs and then start by priority. */
    var enableBatchPriorityCallDownload = false
    /** The host's 7z unpacker; none is given in this build, so .7z resources stay packed. */
    val sevenZipDecompressor: Any? = null
    private val processors = mutableListOf<AbsProcessor>()
    private val hubs = HashMap<String, IResHub>()

    @JvmStatic
    fun init(
        context: Context,
        params: ResHubParams,
        downloadDelegate: IRDownload,
        deviceInfo: IDeviceInfo?,
        reportDelegate: IRReport?
    ) {
        val start = SystemClock.elapsedRealtime()
        this.context = context.applicationContext ?: context
        this.params = params
        this.downloadDelegate = downloadDelegate
        this.deviceInfo = deviceInfo
        this.reportDelegate = reportDelegate
        RaftxHelper.reportStartUpInfoToRaft(this.context, true, SystemClock.elapsedRealtime() - start)
    }

    @JvmStatic
    @Synchronized
    fun injectProcessor(list: List<AbsProcessor>) {
        processors.addAll(list)
    }

    @JvmStatic
    @Synchronized
    fun getInjectedProcessor(): List<AbsProcessor> = processors.toList()

    /** The hub of one app (the callers' name). */
    @JvmStatic
    @Synchronized
    fun a(appId: String, appKey: String): IResHub = hubs.getOrPut(appId) { Hub(appId, appKey) }

    class Hub internal constructor(appId: String, appKey: String) : IResHub {
        val rDelivery: RDelivery
        val appInfo: AppInfo
        val localRes: LocalResConfigManager
        private val loader = ResLoader(this)

        init {
            val setting = RDeliverySetting.Builder().setAppId(appId).setAppKey(appKey).setUserId(params.userId)
                .setHostAppVersion(params.hostAppVersion).setIsDebugPackage(params.isDebugPackage)
                .setCustomProperties(params.customProperties).setServerUrl(params.serverUrl)
                .setUpdateStrategy(0).setExtraTagStr("reshub").build()
            rDelivery = RDelivery.a(
                context, setting,
                DependencyInjector(HttpsURLConnectionNetwork(context), MmkvStorage.MmkvStorageFactory(), HandlerTask(), SystemLog()),
                null
            )
            appInfo = AppInfo(appId, setting.logicEnvironment ?: "")
            localRes = LocalResConfigManager(appInfo)
        }

        private val validator = LocalResValidator()
        private val statusChecker = LocalResStatusChecker(localRes, rDelivery, validator)

        override fun loadLatest(resId: String, callback: IResCallback) = loader.loadLatest(resId, callback)

        override fun batchLoad(resIds: Set<String>, callback: IBatchCallback?) = BatchLoader(resIds, callback, loader).load()
        override fun batchLoadLatest(resIds: Set<String>, callback: IBatchCallback?) =
            BatchLoader(resIds, callback, loader).loadLatest()
        override fun batchLoadSpecific(resAndTaskIds: Map<String, Long>, callback: IBatchCallback?) =
            BatchLoader(resAndTaskIds.keys, callback, loader, resAndTaskIds).loadSpecific()
        override fun batchPreloadLatest(resIds: Set<String>, callback: IBatchCallback?) =
            BatchLoader(resIds, callback, loader).preloadLatest()
        override fun batchFetchConfig(resIds: Set<String>, callback: IBatchCallback?) =
            BatchLoader(resIds, callback, loader).fetchConfig()

        override fun get(resId: String): IRes? = localRes.getLatestResConfig(resId)?.takeIf { usable(it) }
        override fun getLatest(resId: String): IRes? =
            if (statusChecker.getStatus(resId) == LocalResStatus.GOOD) localRes.getLatestResConfig(resId) else null
        override fun getSpecific(resId: String, taskId: Long): IRes? =
            localRes.getLatestResConfig(resId)?.takeIf { it.taskId == taskId && usable(it) }
        override fun getResStatus(resId: String): LocalResStatus = statusChecker.getStatus(resId)
        override fun cancelLoad(resId: String): Boolean = DownloadingTaskManager.cancelResTasks(resId)

        /** Whether a stored config may be handed out: not switched off and its file still there. */
        fun usable(config: ResConfig) = validator.checkDisabled(config) == null && validator.checkFileInvalid(config) == null
    }
}
