/*
 * Holds the process-wide state of the diagnosis SDK and routes its public calls. init stores the
 * config's adapters and creates one single-thread executor. That executor is shared by config
 * updates, log flushing and the delayed preference write. init also registers the broadcast
 * receiver, and only the host process gets an UploadManager. setGuid builds the ClientInfo that
 * sync, onPush and most uploads require, so it must run after init and before them. In a non-host
 * process uploadLog forwards the task by broadcast instead of uploading.
 */
package com.tencent.tddiag.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LogLevel
import com.tencent.tddiag.protocol.LoggerAdapter
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.protocol.UploadType
import com.tencent.tddiag.upload.UploadManager
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.GuardUtil
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.ProcessUtil
import com.tencent.tddiag.util.ReportUtil
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal object TDosDiagnoseCore {

    private const val TAG = "tddiag.core"

    // 非主进程同步保存日志时，发出广播后同步等待的时长
    private const val NON_HOST_SYNC_WAIT_MILLIS = 500L
    /**
     * init posts initBugly on the main looper after this delay, 10000 ms, when running in the
     * host.
     */
    private const val INIT_BUGLY_DELAY_MILLIS = 10000L

    private var context: Context? = null
    private var appVersion: String? = null
    /**
     * Stays unassigned until setGuid or a type-3 upload; every reader checks isInitialized first,
     * because reading a lateinit before assignment throws.
     */
    internal lateinit var clientInfo: ClientInfo
    internal lateinit var loggerAdapter: LoggerAdapter
    lateinit var deviceInfoAdapter: DeviceInfoAdapter
        private set
    /**
     * A single thread, so submitted tasks such as flushLog and the preference write run one at a
     * time in submission order.
     */
    internal lateinit var executor: Executor

    internal lateinit var configManager: ConfigManager
    internal lateinit var uploadManager: UploadManager

    /**
     * Lazy, so the main-looper Handler is only built when something is first posted to it.
     */
    private val uiHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Must run before the other methods here: getContext throws and the lateinit fields throw
     * until it has run. The logger adapter is set first so the LogUtil call on the next line
     * already goes to it.
     */
    fun init(app: Context, config: TDDiagConfig, host: Boolean) {
        LogUtil.setLoggerAdapter(config.loggerAdapter)
        LogUtil.i(TAG, "init host=$host")
        context = app
        ProcessUtil.setHostProcess(host)
        appVersion = config.appVersion
        loggerAdapter = config.loggerAdapter
        deviceInfoAdapter = config.deviceInfoAdapter
        executor = Executors.newSingleThreadScheduledExecutor()
        configManager = ConfigManager(app, config.appId, config.appKey, executor)
        TDosDiagnoseBroadcastReceiver.register(app, host)
        // Only the host assigns uploadManager; uploadLogInternal, its only user here, checks for
        // the host before touching it.
        if (host) {
            uploadManager = UploadManager(app, config)
            uiHandler.postDelayed({ initBugly() }, INIT_BUGLY_DELAY_MILLIS)
        }
    }

    /**
     * On the executor, writes a fixed version string into the BuglySdkInfos preferences only when
     * the stored value differs, so later runs with the same value just log a skip.
     */
    private fun initBugly() {
        val ctx = getContext() // for capture
        executor.execute {
            val sp = ctx.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE)
            val appId = "BUGLY_APP_ID"
            val newVersion = "0.4.0"
            val oldVersion = sp.getString(appId, null)
            if (newVersion != oldVersion) {
                LogUtil.i(TAG, "initBugly appid=$appId, version=$newVersion")
                sp.edit().putString(appId, newVersion).apply()
            } else {
                LogUtil.d(TAG, "initBugly skip same version")
            }
        }
    }

    /**
     * Throws IllegalStateException until init has stored the context.
     */
    fun getContext(): Context {
        if (context == null) {
            throw IllegalStateException("must call TDDiag.initialize() first")
        }
        return context!!
    }

    fun getUuid(): String {
        return Uuid.obtain(getContext())
    }

    /**
     * Host only. A repeated guid returns early, leaving clientInfo and config untouched. An empty
     * guid still replaces clientInfo but skips the config update, and sync, onPush and non-type-3
     * uploads keep refusing to run.
     */
    fun setGuid(guid: String) {
        LogUtil.i(TAG, "setGuid $guid")
        check(ProcessUtil.isHostProcess()) { "call on host process only" }
        if (this::clientInfo.isInitialized && clientInfo.guid == guid) {
            return // guid 没变化
        }
        ReportUtil.setGuid(guid) // for report
        clientInfo = ClientInfo(
            getContext(),
            guid,
            getUuid(),
            deviceInfoAdapter,
            appVersion
        )
        if (guid.isNotEmpty()) {
            configManager.update(clientInfo, false, 0)
        }
    }

    /**
     * Sets the level in this process's logger; only when broadcast is requested and this is the
     * host is it also sent out through the receiver.
     */
    internal fun setColorLevelInternal(@LogLevel level: Int, broadcast: Boolean) {
        LogUtil.i(TAG, "setColorLevel $level")
        loggerAdapter.setColorLevel(level)
        if (broadcast && ProcessUtil.isHostProcess()) {
            TDosDiagnoseBroadcastReceiver.setColorLevel(getContext(), level)
        }
    }

    internal fun asyncFlushLogInternal() {
        LogUtil.i(TAG, "flushLog")
        executor.execute(GuardUtil.runGuarded { loggerAdapter.flushLog() })
    }

    /**
     * Packs the arguments into an UploadTask, with sizeLimit defaulting to Long.MAX_VALUE, then
     * either forwards it or uploads it here depending on the process.
     */
    fun uploadLog(
        @UploadType uploadType: Int,
        taskId: Long = 0,
        startTimestamp: Long = 0,
        endTimestamp: Long = 0,
        extraPathList: List<String>? = null,
        label: String = "",
        summary: String? = null,
        extraInfo: String? = null,
        listener: UploadListener? = null,
        saveSync: Boolean = false,
        sizeLimit: Long = Long.MAX_VALUE
    ) {
        val uploadTask = UploadTask()
        uploadTask.uploadType = uploadType
        uploadTask.taskId = taskId
        uploadTask.startTimestamp = startTimestamp
        uploadTask.endTimestamp = endTimestamp
        uploadTask.extraPathList = extraPathList
        uploadTask.label = label
        uploadTask.summary = summary
        uploadTask.extraInfo = extraInfo
        uploadTask.listener = listener
        uploadTask.sizeLimit = sizeLimit

        // Outside the host the task is only handed to the receiver by broadcast; nothing in this
        // process uploads.
        if (ProcessUtil.isHostProcess().not()) {
            TDosDiagnoseBroadcastReceiver.uploadLog(getContext(), uploadTask, saveSync)
            // Blocks the caller's thread for the fixed wait rather than waiting for any reply from
            // the host.
            if (saveSync) {
                Thread.sleep(NON_HOST_SYNC_WAIT_MILLIS)
            } else if (listener != null) {
                LogUtil.e(TAG, "listener only available in host process", IllegalStateException("not host process"))
                uiHandler.post { listener.onStart() }
                uiHandler.post { listener.onSuccess() }
            }
            return
        }

        uploadLogInternal(uploadTask, saveSync)
    }

    /**
     * Host only. Upload type 3 may proceed without a guid, creating a ClientInfo with an empty
     * guid if none exists. Every other type needs a non-empty guid from setGuid and otherwise logs
     * and returns.
     */
    internal fun uploadLogInternal(uploadTask: UploadTask, saveSync: Boolean) {
        LogUtil.i(TAG, "uploadLogInternal sync=$saveSync")
        check(ProcessUtil.isHostProcess()) { "call on host process only" }

        if (uploadTask.uploadType == 3) {
            if (!this::clientInfo.isInitialized) {
                // 该类型可以不依赖 setUserId 上传
                clientInfo = ClientInfo(
                    getContext(),
                    "",
                    getUuid(),
                    deviceInfoAdapter,
                    appVersion
                )
            }
        } else {
            if (!this::clientInfo.isInitialized || clientInfo.guid.isNullOrEmpty()) {
                // 其他类型依赖 setUserId 传
                LogUtil.e(
                    TAG,
                    "can not upload, call TDDiag.setUserId() first",
                    IllegalStateException("guid not set")
                )
                return
            }
        }

        // The task takes the current ClientInfo; saveSync chooses UploadManager.saveSync over
        // upload.
        uploadTask.clientInfo = clientInfo
        if (saveSync) {
            uploadManager.saveSync(uploadTask)
        } else {
            uploadManager.upload(uploadTask)
        }
    }

    /**
     * Host only; ignored until a non-empty guid is set, then calls configManager.update with true
     * and 1, where sync passes its force flag and 0.
     */
    fun onPush(data: String) {
        LogUtil.i(TAG, "onPush $data")
        check(ProcessUtil.isHostProcess()) { "call on host process only" }
        if (!this::clientInfo.isInitialized || clientInfo.guid.isNullOrEmpty()) {
            LogUtil.i(TAG, "ignored push due to guid not set")
            return
        }
        configManager.update(clientInfo, true, 1)
    }

    /**
     * Returns false without contacting configManager when no non-empty guid is set; otherwise
     * returns the update's result.
     */
    fun sync(force: Boolean): Boolean {
        LogUtil.i(TAG, "sync force=$force")
        check(ProcessUtil.isHostProcess()) { "call on host process only" }
        if (!this::clientInfo.isInitialized || clientInfo.guid.isNullOrEmpty()) {
            LogUtil.i(TAG, "can not sync, call TDDiag.setUserId() first")
            return false
        }
        return configManager.update(clientInfo, force, 0)
    }

    /**
     * Keeps one install-wide UUID: memory first, then the tddiag_uuid preferences, else a new
     * random one that is written back.
     */
    private object Uuid {

        private const val SP_NAME = "tddiag_uuid"
        private const val KEY_UUID = "uuid"

        private var value: String? = null

        fun obtain(context: Context): String {
            if (value == null) {
                val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                // A non-String under the key makes getString throw ClassCastException; treating
                // that as absent causes a new UUID to be generated and overwrite it.
                value = try {
                    sp.getString(KEY_UUID, /*default*/null)
                } catch (e: ClassCastException) {
                    null // stored value is not a String
                }
                if (value == null) {
                    value = UUID.randomUUID().toString()
                    sp.edit().run { putString(KEY_UUID, value).apply() }
                }
            }
            return value!!
        }

    }

}
