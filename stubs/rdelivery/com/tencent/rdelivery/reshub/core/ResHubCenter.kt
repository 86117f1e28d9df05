// Stand-in for ResHub, the resource hub (com.tencent.rdelivery.reshub.core.ResHubCenter): a resource's config
// ({"url", "version", "md5"}) is pulled as a remote-config item keyed by its id from the config server address in the
// parameters; its file is downloaded under the app's files, run through the injected processors and handed out.
package com.tencent.rdelivery.reshub.core

import android.content.Context
import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.raft.standard.report.IRReport
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.dependencyimpl.HandlerTask
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.MmkvStorage
import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.net.RequestManager
import com.tencent.rdelivery.reshub.api.IDeviceInfo
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.processor.AbsProcessor
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest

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
        this.context = context.applicationContext ?: context
        this.params = params
        this.downloadDelegate = downloadDelegate
        this.deviceInfo = deviceInfo
        this.reportDelegate = reportDelegate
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

    private class LoadError(private val code: Int, private val message: String, private val error: Throwable? = null) :
        IResLoadError {
        override fun message(): String = message
        override fun exception(): Throwable? = error
        override fun code(): Int = code
        override fun subErrorCode(): Int? = null
    }

    private class Res(private val id: String, private val path: String, private val size: Long) : IRes {
        override fun getResId(): String = id
        override fun getResPath(): String = path
        override fun getResSize(): Long = size
        override fun toString() = "Res{id=$id, path=$path, size=$size}"
    }

    private class Hub(appId: String, appKey: String) : IResHub {
        private val requestManager: RequestManager

        init {
            val setting = RDeliverySetting.Builder().setAppId(appId).setAppKey(appKey).setUserId(params.userId)
                .setHostAppVersion(params.hostAppVersion).setIsDebugPackage(params.isDebugPackage)
                .setCustomProperties(params.customProperties).setServerUrl(params.serverUrl)
                .setExtraTagStr("reshub").build()
            requestManager = RequestManager(
                setting,
                DependencyInjector(HttpsURLConnectionNetwork(context), MmkvStorage.MmkvStorageFactory(), HandlerTask(), SystemLog())
            )
        }

        override fun loadLatest(resId: String, callback: IResCallback) {
            requestManager.requestMultiRemoteData(listOf(resId), object : MultiKeysReqResultListener {
                override fun onSuccess(datas: List<RDeliveryData>) {
                    val value = datas.firstOrNull { it.key == resId }?.configValue
                    if (value == null) {
                        callback.onComplete(false, null, LoadError(ERROR_CONFIG, RequestManager.ERROR_EMPTY_RESULT))
                        return
                    }
                    try {
                        download(resId, JSONObject(value), callback)
                    } catch (e: Exception) {
                        callback.onComplete(false, null, LoadError(ERROR_CONFIG, "bad res config", e))
                    }
                }

                override fun onFail(reason: String) {
                    callback.onComplete(false, null, LoadError(ERROR_CONFIG, reason))
                }
            })
        }

        private fun download(resId: String, config: JSONObject, callback: IResCallback) {
            val version = config.optLong("version")
            val target = File(context.filesDir, "reshub/$resId/$version/" + config.getString("url").substringAfterLast('/'))
            downloadDelegate.download(config.getString("url"), target.absolutePath, object : IRDownload.IDownloadCallback {
                override fun onProgress(receivedSize: Long, totalSize: Long) {
                    if (totalSize > 0) callback.onProgress(receivedSize.toFloat() / totalSize)
                }

                override fun onComplete(info: IRNetwork.ResultInfo) {
                    if (!info.isSuccess) {
                        callback.onComplete(false, null, LoadError(ERROR_DOWNLOAD, info.errorMessage ?: "download failed"))
                        return
                    }
                    val md5 = config.optString("md5")
                    if (md5.isNotEmpty() && !md5.equals(md5Of(target), ignoreCase = true)) {
                        target.delete()
                        callback.onComplete(false, null, LoadError(ERROR_CHECK, "md5 mismatch"))
                        return
                    }
                    var file = target
                    getInjectedProcessor().forEach { file = it.process(resId, file) }
                    callback.onComplete(true, Res(resId, file.absolutePath, file.length()), LoadError(0, ""))
                }
            })
        }
    }

    private const val ERROR_CONFIG = 1
    private const val ERROR_DOWNLOAD = 2
    private const val ERROR_CHECK = 3

    private fun md5Of(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                digest.update(buf, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
