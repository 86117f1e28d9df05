/*
 * Sends diagnostic events as HTTP GET requests whose query string holds fixed host, device and SDK
 * fields plus per-event key/value pairs. reportPack, reportUpload and reportFinish turn an
 * UploadTask's timing, size, retry and failure state into a parameter map and pass it to
 * reportAtta. reportAtta computes caller-side flags on the calling thread, then queues the request
 * on one worker thread. Host label, package name, uuid and device info are resolved lazily by the
 * first report that runs, so TDosDiagnoseCore must be able to supply its context by then.
 */
package com.tencent.tddiag.util

import android.app.ActivityManager
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.os.Looper
import android.os.SystemClock
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor
import com.tencent.tddiag.core.TDosDiagnoseCore
import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.protocol.UploadType
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.RequestUtil.cutTo
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object ReportUtil {

    private const val TAG = "tddiag.report"

    private const val ATTA_ID = "YOUR_ATTA_ID"
    private const val ATTA_TOKEN = "YOUR_ATTA_TOKEN"

    /**
     * One core and one maximum thread with an unbounded queue, so reports are sent one at a time
     * in the order they were submitted, and a burst of reports waits in the queue instead of being
     * rejected.
     */
    private val executor: ThreadPoolExecutor by lazy {
        val pool = ThreadPoolExecutor(
            1,
            1,
            10,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>()
        )
        // Lets the single thread exit after 10 s idle, so no thread is kept alive between bursts
        // of reports.
        pool.allowCoreThreadTimeOut(true)
        return@lazy pool
    }

    /**
     * Read by the worker when the request is built, not when reportAtta is called, so setGuid
     * affects any report still waiting in the queue.
     */
    private var guid : String = ""

    fun setGuid(value: String) {
        guid = value
    }

    /**
     * Checked once per process: true only if the named class can be loaded; the result is cached
     * by lazy.
     */
    private val mokeyFlag:Boolean by lazy {
        try{
            Class.forName("com.tencent.automationlib.Automation")
            true
        }catch (e:ClassNotFoundException){
            false
        }
    }

    /**
     * Evaluated on the worker thread by the first report, using the application label from the
     * package manager.
     */
    private val hostName:String by lazy {
        with(TDosDiagnoseCore.getContext()) {
            return@lazy applicationInfo.loadLabel(packageManager).toString()
        }
    }

    private val hostApp:String by lazy {
        return@lazy TDosDiagnoseCore.getContext().packageName
    }

    /**
     * Not lazy, unlike its neighbours, because it needs only Build and no context.
     */
    private val systemVersion:String = Build.VERSION.SDK_INT.toString()

    private val uuid:String by lazy {
        TDosDiagnoseCore.getUuid()
    }

    private val deviceInfo: DeviceInfoAdapter by lazy {
        TDosDiagnoseCore.deviceInfoAdapter
    }

    /**
     * Re-evaluated on each access because ActivityManager.isUserAMonkey can change while the
     * cached class check cannot.
     */
    private val isMonkey: Boolean
        get() = mokeyFlag || ActivityManager.isUserAMonkey()

    fun reportAtta(code: Int, params: Map<String, Any>? = null) {
        // Evaluated here, before handing off, because inside the executor the current thread is
        // always the worker.
        val isMain = Looper.getMainLooper().thread == Thread.currentThread()
        // Bit 0 means off the main thread, bit 1 means debugger attached, bit 2 means monkey; e.g.
        // a background caller with a debugger and no monkey gives 1 or 2 = 3.
        val afNum: Int =
            (if (isMain) 0 else 1) or
            (if (Debug.isDebuggerConnected()) 0b10 else 0) or
            (if (isMonkey) 0b100 else 0)

        executor.execute(GuardUtil.runGuarded {

            // Uri.Builder percent-encodes each value; encode() only escapes "$" and flattens lists
            // before that. Codes are sent in decimal, so Code.PACK 0x201 becomes "513".
            val builder = Uri.parse("https://report.example/kv").buildUpon()
                .appendQueryParameter("attaid", ATTA_ID)
                .appendQueryParameter("token", ATTA_TOKEN)
                .appendQueryParameter("pf", "Android")
                .appendQueryParameter("hn", hostName.encode())
                .appendQueryParameter("ha", hostApp)
                .appendQueryParameter("sdk", "0.4.0")
                .appendQueryParameter("dt", "${deviceInfo.brand}_${deviceInfo.model}".encode())
                .appendQueryParameter("sys", systemVersion)
                .appendQueryParameter("tdid", guid.encode())
                .appendQueryParameter("insid",uuid)
                .appendQueryParameter("af", afNum.toString())
                .appendQueryParameter("code", code.toString())

            // Appended after the fixed fields; appendQueryParameter adds rather than replaces, so
            // a key that repeats a fixed name yields two parameters.
            params?.entries?.forEach {
                builder.appendQueryParameter(it.key, it.value.encode())
            }

            val url = builder.build().toString()
            val request = Request.Builder().url(url).get().build()

            try {

                // A new client with caching disabled is built for each report; use closes the
                // response after its status code is logged.
                NetOkHttpMonitor.inspectOkHttp(OkHttpClient.Builder().cache(null)).newCall(request).execute().use { result ->
                    LogUtil.i(TAG, "report $code code=${result.code.toString()}")
                }
            } catch (e: IOException) {
                // Only IOException is handled here; any other exception leaves this block into the
                // GuardUtil.runGuarded wrapper.
                LogUtil.e(TAG, "report $code error", e)
            }
        })
    }

    /**
     * Escapes "$" as "\$" so that "$" stays free as the list separator; for example listOf("a$b",
     * "c") becomes "a\$b$c", and null elements become "null".
     */
    private fun Any.encode():String {
        if(this is List<*>) {
            return this.joinToString(separator = "$") { it.toString().replace("$", "\\$") }
        }
        return this.toString().replace("$", "\\$")
    }

    // 埋点
    object Code {
        const val GET_CONFIG = 0x200 // 获取配置
        const val PACK = 0x201 // 打包zip
        const val UPLOAD = 0x202 // 上传
        const val FINISH = 0x203 // 完成上传
        const val RESUME_UPLOAD = 0x210 // 续传
        const val TIME_DEVIATION = 0x301 // 时间偏差
        const val COLOR_STATUS = 0x220 // 颜色状态变化
        const val AUTO_LIMIT = 0x211 // 自动上报限流
    }

    // 属性
    object Key {
        const val STATUS = "status" // 上报状态
        const val COST = "cost" // 消耗时间
        const val SOURCE = "source" // 任务来源
        const val TASK_ID = "task_id" // 任务ID
        const val UPLOAD_TYPE = "upload_type" // 上报类型
        const val EXTRA_1 = "extra1"
        const val EXTRA_2 = "extra2"
        const val EXTRA_3 = "extra3"
        const val EXTRA_4 = "extra4"
    }

    // 常量
    object Const {

        const val STATUS_NEGATIVE = 0
        const val STATUS_POSITIVE = 1

        const val SRC_GET = 0 // 获取
        const val SRC_PULL = 1 // 拉取
        const val SRC_PUSH = 1 // 推送
        const val SRC_PICK = 2 // 采集
        const val SRC_AUTO = 3 // 自动

        const val LIMIT_TASK_DROP = 1
        const val LIMIT_FAIL_FUSE = 2
        const val LIMIT_BY_COUNT = 3
        const val LIMIT_BY_TRAFFIC = 4
        const val LIMIT_BY_METERED = 5

        const val ERROR_CONFIG_NET = 1
        const val ERROR_CONFIG_CODE = 2
        const val ERROR_CONFIG_PARSE = 3

        const val ERROR_PACK_NOT_EXIST = 1
        const val ERROR_PACK_TOO_LARGE = 2
        const val ERROR_PACK_ZIP = 3

        const val ERROR_UPLOAD_NET = 2
        const val ERROR_UPLOAD_TICKET = 3
        const val ERROR_UPLOAD_URL = 4
        const val ERROR_UPLOAD_INIT = 5
        const val ERROR_UPLOAD_PART = 6
        const val ERROR_UPLOAD_COMPLETE = 7
        const val ERROR_UPLOAD_SIMPLE = 8
        const val ERROR_UPLOAD_LABEL_LIMIT = 9
        const val ERROR_UPLOAD_OTHER = 100

    }

    /**
     * COST is milliseconds since task.packStartTime, so that field must be set before this call;
     * e.g. a start of 10000 and a current elapsedRealtime of 12500 give 2500. On success EXTRA_1
     * is 0, and on failure it is the mapped pack error.
     */
    fun reportPack(success: Boolean, task: UploadTask, @UploadLogFailReasonType reason: Int = 0, msg: String = "") {
        reportAtta(
            Code.PACK,
            mapOf(
                Key.STATUS to if (success) Const.STATUS_POSITIVE else Const.STATUS_NEGATIVE,
                Key.COST to SystemClock.elapsedRealtime() - task.packStartTime,
                Key.SOURCE to uploadTypeToReportSource(task.uploadType),
                Key.TASK_ID to task.taskKey.toString(),
                Key.EXTRA_1 to if (success) 0 else reasonToPackError(reason),
                Key.EXTRA_2 to task.zipSize,
                Key.EXTRA_3 to task.retryCount,
                Key.EXTRA_4 to msg.cutTo(500)
            )
        )
    }

    /**
     * UPLOAD_TYPE is 1 for multipart tasks (partCount > 0) and 0 for single-request ones. EXTRA_1
     * comes from taskToUploadError, which inspects task state as well as the reason.
     */
    fun reportUpload(success: Boolean, task: UploadTask, @UploadLogFailReasonType reason: Int = 0, msg: String = "") {
        reportAtta(
            Code.UPLOAD,
            mapOf(
                Key.STATUS to if (success) Const.STATUS_POSITIVE else Const.STATUS_NEGATIVE,
                Key.COST to SystemClock.elapsedRealtime() - task.uploadStartTime,
                Key.SOURCE to uploadTypeToReportSource(task.uploadType),
                Key.TASK_ID to task.taskKey.toString(),
                Key.UPLOAD_TYPE to if (task.partCount > 0) 1 else 0,
                Key.EXTRA_1 to if (success) 0 else taskToUploadError(reason, task),
                Key.EXTRA_2 to task.zipSize,
                Key.EXTRA_3 to task.retryCount,
                Key.EXTRA_4 to msg.cutTo(500)
            )
        )
    }

    /**
     * Unlike pack and upload reports, this one has no error code and no zip size, so EXTRA_1 and
     * EXTRA_2 are absent.
     */
    fun reportFinish(success: Boolean, task: UploadTask, msg: String) {
        reportAtta(
            Code.FINISH,
            mapOf(
                Key.STATUS to if (success) Const.STATUS_POSITIVE else Const.STATUS_NEGATIVE,
                Key.COST to SystemClock.elapsedRealtime() - task.finishStartTime,
                Key.SOURCE to uploadTypeToReportSource(task.uploadType),
                Key.TASK_ID to task.taskKey.toString(),
                Key.UPLOAD_TYPE to if (task.partCount > 0) 1 else 0,
                Key.EXTRA_3 to task.retryCount,
                Key.EXTRA_4 to msg.cutTo(500)
            )
        )
    }

    /**
     * The first branch that matches wins, so the explicit reasons are checked before task state.
     * For example, reason 0 with a ticket, urlPrefix "x", partCount 3 and etagList [e1, null, e3]
     * gives ERROR_UPLOAD_PART (6).
     */
    private fun taskToUploadError(@UploadLogFailReasonType reason: Int, task: UploadTask): Int {
        return when {
            reason == 1 -> Const.ERROR_UPLOAD_NET
            reason == -2 -> Const.ERROR_UPLOAD_LABEL_LIMIT
            task.ticket == null -> Const.ERROR_UPLOAD_TICKET
            task.urlPrefix.isNullOrEmpty() -> Const.ERROR_UPLOAD_URL
            // No parts means a single-request upload, so the part checks below
            // apply only to multipart tasks.
            task.partCount < 1 -> Const.ERROR_UPLOAD_SIMPLE
            // The etag check that follows is reached only when etagList is non-null, because this
            // branch catches null.
            task.etagList == null -> Const.ERROR_UPLOAD_INIT
            // a missing etag means some part failed to upload
            task.etagList!!.any { it.isNullOrEmpty() } -> Const.ERROR_UPLOAD_PART
            else -> Const.ERROR_UPLOAD_COMPLETE
        }
    }

    /**
     * Any reason other than 5, 3 or 2 maps to 0, which is the same value reportPack sends on
     * success.
     */
    private fun reasonToPackError(@UploadLogFailReasonType reason: Int): Int {
        return when (reason) {
            5 -> Const.ERROR_PACK_NOT_EXIST
            3 -> Const.ERROR_PACK_ZIP
            2 -> Const.ERROR_PACK_TOO_LARGE
            else -> 0
        }
    }

    /**
     * Types 1, 2 and 3 map to the same numeric source values, and every other type, including 0,
     * reports SRC_GET.
     */
    private fun uploadTypeToReportSource(@UploadType uploadType: Int): Int {
        return when (uploadType) {
            3 -> Const.SRC_AUTO
            1 -> Const.SRC_PULL
            2 -> Const.SRC_PICK
            else -> Const.SRC_GET
        }
    }

}
