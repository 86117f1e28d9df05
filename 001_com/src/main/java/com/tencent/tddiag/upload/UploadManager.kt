/*
 * Schedules log-upload tasks through a fixed sequence: persist the task, check it against the
 * fuse, count and traffic limiters, pack its logs into a zip, register with the status server,
 * upload through CosApi in one request or in 5 MiB parts, then report it as finished or failed.
 * The tasks map, task deletion and fuse triggers all run on the single-thread ctrlExecutor.
 * Packing and network work run on the single-thread workExecutor. Listener callbacks are posted to
 * the main thread. Tasks still on disk are reloaded and resumed when the manager is constructed.
 * Fields such as zipName, uploadId, etagList and url let a resumed task skip steps it has already
 * finished.
 */
package com.tencent.tddiag.upload

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.core.TDosDiagnoseBroadcastReceiver
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.util.FuseLimiter
import com.tencent.tddiag.util.GuardUtil
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RateLimiter
import com.tencent.tddiag.util.ReportUtil
import com.tencent.tddiag.util.RequestUtil
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

internal class UploadManager(context: Context, config: TDDiagConfig) {

    private val context = context
    private val appId = config.appId
    private val appKey = config.appKey
    private val loggerAdapter = config.loggerAdapter
    private val importantLabels = config.importantLabels ?: emptySet()

    /**
     * Single thread that owns the tasks map. Every read and write of tasks is posted here, so the
     * plain HashMap needs no lock.
     */
    private val ctrlExecutor = ThreadPoolExecutor(1, 1,
            THREAD_ALIVE_TIME, TimeUnit.SECONDS,  LinkedBlockingQueue()).apply {
        allowCoreThreadTimeOut(true)
    }

    /**
     * Single worker for packing, status requests and part uploads. The comparator orders Future
     * runnables (the parts created by submit) ahead of queued runnables that are not Futures, so
     * the submitted parts of a multipart upload run before the next queued task.
     */
    private val workExecutor = ThreadPoolExecutor(1, 1,
            THREAD_ALIVE_TIME, TimeUnit.SECONDS,
            PriorityBlockingQueue<Runnable>(WORK_QUEUE_INITIAL_CAPACITY, Comparator(::compare)),
            ThreadFactory(::newThread)).apply {
        allowCoreThreadTimeOut(true)
    }

    /**
     * Tasks keyed by taskKey, used to reject duplicate uploads. It is only touched from
     * ctrlExecutor.
     */
    private val tasks = HashMap<String, UploadTask>()

    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Checked before every limited upload. onSuccess and onFailure feed it outcomes through
     * trigger, except label-limited failures (reason -2).
     */
    private val fuseLimiter by lazy {
        FuseLimiter(context, "upload_fuse", 10, 6, TimeUnit.HOURS)
    }
    /**
     * Null when config has no countLimit, and then the `== false` checks below never block. The
     * pair's two values are passed with a millisecond unit.
     */
    private val countLimiter by lazy {
        config.countLimit?.let {
            RateLimiter(context, "upload_count", it.first, it.second, TimeUnit.MILLISECONDS)
        }
    }
    /**
     * Charged with each zip's size via tryAcquire. trafficQuota.first feeds this daily limiter and
     * .second feeds the metered one below. Both limiters are null when trafficQuota is unset.
     */
    private val trafficLimiter by lazy {
        config.trafficQuota?.let {
            RateLimiter(context, "upload_traffic", it.first, 1, TimeUnit.DAYS)
        }
    }
    private val meteredTrafficLimiter by lazy {
        config.trafficQuota?.let {
            RateLimiter(context, "upload_metered_traffic", it.second, 1, TimeUnit.DAYS)
        }
    }

    /**
     * Restores persisted tasks in the background. Every loaded task enters the map, so a new
     * upload with the same key is skipped. Tasks are resumed only when the network is up;
     * otherwise they simply remain persisted.
     */
    init {
        ctrlExecutor.execute(GuardUtil.runGuarded {
            val (loaded, dropped) = loadTasks(context, importantLabels)
            LogUtil.i(TAG, "loaded task loaded=${loaded.size} dropped=${dropped.size}")

            // Dropped tasks are reported with event 529 and extra1 1. onLimit uses the same event
            // with its own reason codes.
            if (!dropped.isNullOrEmpty()) {
                ReportUtil.reportAtta(529, mapOf(
                        "task_id" to dropped,
                        "extra1" to 1)
                )
            }
            val totalSize = loaded.size + dropped.size
            if (totalSize > 0) {
                ReportUtil.reportAtta(528, mapOf("extra1" to totalSize))
            }

            if (loaded.isNullOrEmpty()) {
                return@runGuarded
            }
            for (task in loaded) {
                tasks[task.taskKey!!] = task
            }
            if (!RequestUtil.isNetworkConnected(context)) {
                LogUtil.i(TAG, "skip resume due to no network")
                return@runGuarded
            }
            // retryCount is incremented and saved before each resume, so the attempt is counted on
            // disk even if the process dies mid-upload.
            for (task in loaded) {
                task.retryCount++
                task.save(context)
                resumeUpload(task)
            }
        })
    }

    /**
     * Runs the whole pipeline for one task. Limit codes passed to onLimit are 2 (fuse blown), 3
     * (count), 4 (daily traffic) and 5 (metered traffic). Tasks exempt from limits
     * (shouldCheckLimit false) still call the limiters, with force set.
     */
    private fun resumeUpload(task: UploadTask) {
        if (task.shouldCheckLimit(importantLabels)) {
            if (fuseLimiter.isBlown()) {
                onLimit(task, 2)
                return
            }
            if (countLimiter?.tryAcquire() == false) {
                onLimit(task, 3)
                return
            }
        } else {
            countLimiter?.tryAcquire(force = true)
        }
        // Runs on the worker. Every early return hands the task to onSuccess or onFailure, which
        // do the cleanup.
        workExecutor.execute(GuardUtil.runGuarded {
            LogUtil.i(TAG, "startUpload id=${task.taskKey}")
            task.listener?.let {
                uiHandler.post { it.onStart() }
            }
            // A non-empty url means the file was uploaded before but the task was kept, so only
            // onSuccess's server notification is repeated.
            if (!task.url.isNullOrEmpty()) {
                LogUtil.i(TAG, "url exist, already uploaded")
                onSuccess(task)
                return@runGuarded
            }
            task.packStartTime = SystemClock.elapsedRealtime()
            val zipFile = try {
                // Pack failures map to reason 3 for IOException, 2 for IllegalStateException
                // (nothing fit within the size limit) and 5 for no log files. onFailure reports
                // all three through reportPack.
                getZipFile(task)
            } catch (e: IOException) {
                onFailure(task, 3, e.message.toString())
                return@runGuarded
            } catch (e: IllegalStateException) {    // 达到大小限制
                onFailure(task, 2, e.message.toString())
                return@runGuarded
            }
            if (zipFile == null) {
                onFailure(task, 5, "no log")
                return@runGuarded
            }
            ReportUtil.reportPack(true, task)

            // Traffic is charged only after packing, once zipSize is known. The metered quota
            // applies only while the current network is metered.
            if (task.shouldCheckLimit(importantLabels)) {
                if (trafficLimiter?.tryAcquire(task.zipSize) == false) {
                    onLimit(task, 4)
                    return@runGuarded
                }
                if (RequestUtil.isNetworkMetered(context)
                        && meteredTrafficLimiter?.tryAcquire(task.zipSize) == false) {
                    onLimit(task, 5)
                    return@runGuarded
                }
            } else {
                trafficLimiter?.tryAcquire(task.zipSize, true)
                if (RequestUtil.isNetworkMetered(context)) {
                    meteredTrafficLimiter?.tryAcquire(task.zipSize, true)
                }
            }

            task.uploadStartTime = SystemClock.elapsedRealtime()
            // onStart reports its own failures, so a false return needs nothing more here.
            if (!onStart(task)) {
                return@runGuarded
            }

            try {
                uploadCos(task, zipFile)
            } catch (e: IOException) {
                onFailure(task, 4, e.toString())
            }
        })
    }

    /**
     * Assigns the key and persists the task on the calling thread. It neither touches the tasks
     * map nor starts an upload.
     */
    fun saveSync(task: UploadTask) {
        task.obtainTaskKey()
        task.save(context, true)
    }

    /**
     * Queues a new upload on ctrlExecutor. A task whose key is already in the map gets
     * onFailure(-1) and is not added. Without network, a listener-less task stays in the map and
     * on disk, while a task with a listener is removed and told onFailure(1).
     */
    fun upload(task: UploadTask) {
        ctrlExecutor.execute(GuardUtil.runGuarded {
            task.obtainTaskKey()
            if (tasks.containsKey(task.taskKey)) {
                LogUtil.i(TAG, "skip exist upload task id=${task.taskKey}")
                task.listener?.let {
                    uiHandler.post { it.onFailure(-1) } // TODO：错误码
                }
                return@runGuarded
            }
            tasks[task.taskKey!!] = task

            if (!RequestUtil.isNetworkConnected(context)) {
                LogUtil.i(TAG, "can not upload due to no network")
                val listener = task.listener
                if (listener == null) {
                    task.save(context)
                } else {
                    tasks.remove(task.taskKey)
                    uiHandler.post { listener.onFailure(1) }
                }
                return@runGuarded
            }

            task.retryCount = 1     // 从 1 开始计数
            task.save(context)     // 第一次上传也先存磁盘
            resumeUpload(task)
        })
    }

    /**
     * Limited tasks are discarded, not retried. The map entry and saved task are removed on
     * ctrlExecutor, any zip is deleted, the listener gets -4, and event 529 records the reason and
     * label.
     */
    private fun onLimit(task: UploadTask, reason: Int) {
        LogUtil.i(TAG, "upload limit task=${task.taskKey} reason=$reason")
        ctrlExecutor.execute(GuardUtil.runGuarded {
            tasks.remove(task.taskKey)
            task.delete(context)
        })
        task.zipName?.let { File(it).delete() }
        task.listener?.let {
            uiHandler.post { it.onFailure(-4) }
        }
        ReportUtil.reportAtta(529, mapOf(
                "task_id" to (task.taskKey ?: ""),
                "extra1" to reason,
                "extra2" to (task.label ?: ""))
        )
    }

    /**
     * Sends the start request on the worker. Returns true only when the code is 0 and the response
     * carries both a ticket and an upload URL prefix. Code 1000 maps to reason -2 (label limited),
     * other codes to 1, and a missing ticket or prefix to 4. A positive serverTime is applied even
     * when the code is an error.
     */
    private fun onStart(task: UploadTask): Boolean {
        LogUtil.i(TAG, "onStart id=${task.taskKey}")
        val rsp = try {
            UploadStatusHelper.send(UploadStatusHelper.requestForStart(task), appId, appKey, task.clientInfo!!)
        } catch (e: IOException) {
            onFailure(task, 1, "upload start failed $e")
            return false
        }

        rsp.serverTime.takeIf { it > 0 }?.let {
            LogUtil.i(TAG, "setServerTime $it")
            RequestUtil.setServerTime(it)
        }
        when (rsp.code) {
            0 -> {}
            1000 -> {
                onFailure(task, -2, "label limited: '${task.label}'")
                return false
            }
            else -> {
                onFailure(task, 1, "upload start rsp: ${rsp.code} ${rsp.msg}")
                return false
            }
        }

        task.ticket = rsp.cosSecretInfo
        task.urlPrefix = rsp.uploadUrl
        if (task.ticket == null || task.urlPrefix.isNullOrEmpty()) {
            onFailure(task, 4, "get ticket failed")
            return false
        }

        return true
    }

    /**
     * Called after the upload succeeds, and directly on resume when url is already set. The first
     * time through, url is set to tmpPath and saved before the zip is deleted, so a later resume
     * comes straight here. The finish request passes REQUEST_RETRY_LIMIT to send.
     */
    private fun onSuccess(task: UploadTask) {
        val taskKey = task.taskKey!!
        LogUtil.i(TAG, "onSuccess id=$taskKey")

        if (task.url.isNullOrEmpty()) {
            ReportUtil.reportUpload(true, task)

            task.url = task.tmpPath
            task.save(context)
            task.zipName?.let { File(it).delete() }
        }
        task.finishStartTime = SystemClock.elapsedRealtime()

        val (upRspOk, upRspErrMsg) = try {
            val rsp = UploadStatusHelper.send(UploadStatusHelper.requestForSuccess(task, loggerAdapter.pubKey), appId, appKey, task.clientInfo!!, REQUEST_RETRY_LIMIT)
            if (rsp.code == 0) {
                Pair(true, "")
            } else {
                Pair(false, rsp.code.toString() + " " + rsp.msg)
            }
        } catch (e: IOException) {
            Pair(false, e.toString())
        }

        // A listener-less task whose finish notice failed stays persisted, so a later resume
        // resends it. The fuse is fed the notice outcome, not the upload outcome.
        ctrlExecutor.execute(GuardUtil.runGuarded {
            if (upRspOk || task.listener != null) {   // 上报成功，或有监听者时删除任务
                tasks.remove(taskKey)
                task.delete(context)
            }

            fuseLimiter.trigger(upRspOk)
        })

        task.listener?.let {
            if (upRspOk) {
                uiHandler.post { it.onSuccess() }
            } else {
                uiHandler.post { it.onFailure(-3) }
            }
        }
        ReportUtil.reportFinish(upRspOk, task, upRspErrMsg)
    }

    /**
     * Splits failures by task.canRetry. A retryable task keeps its map entry, saved state and zip
     * for the next resume. Otherwise the fail status is sent (skipped for uploadType 3) and the
     * task and zip are removed. Reasons 2, 3 and 5 come from packing and go to reportPack; all
     * others go to reportUpload.
     */
    private fun onFailure(task: UploadTask, @UploadLogFailReasonType reason: Int, msg: String) {
        val taskKey = task.taskKey!!
        val needRetry = task.canRetry(reason)

        if (needRetry) {
            LogUtil.i(TAG, "onFail save for retry id=$taskKey $msg")
            ctrlExecutor.execute(GuardUtil.runGuarded {
                fuseLimiter.trigger(false)
            })

        } else {
            LogUtil.i(TAG, "onFail id=$taskKey $msg")

            if (task.uploadType != 3) {
                try {
                    UploadStatusHelper.send(UploadStatusHelper.requestForFail(task, reason, msg), appId, appKey, task.clientInfo!!)
                } catch (e: IOException) {
                }
            }

            ctrlExecutor.execute(GuardUtil.runGuarded {
                tasks.remove(taskKey)
                task.delete(context)
                // -2 is the server's label limit (code 1000 in onStart), so it does not count
                // toward the fuse.
                if (reason != -2) {
                    fuseLimiter.trigger(false)
                }
            })

            task.zipName?.let { File(it).delete() }
        }

        task.listener?.let {
            uiHandler.post { it.onFailure(reason) }
        }

        if (reason == 2 || reason == 3 || reason == 5) {
            ReportUtil.reportPack(false, task, reason, msg)
        } else {
            ReportUtil.reportUpload(false, task, reason, msg)
        }
    }

    /**
     * Reuses a zip from an earlier attempt if the file still exists, refreshing zipSize. Otherwise
     * it packs within calculateSizeLimit and records the path, a new objectKey and zipSize. It
     * clears uploadId so a multipart upload begun for an older zip is not resumed, and saves so
     * all this survives a restart. Returns null only when there are no files.
     */
    @Throws(IOException::class, IllegalStateException::class)
    private fun getZipFile(task: UploadTask): File? {
        // 使用之前压缩的文件
        if (!task.zipName.isNullOrEmpty()) {
            val zipFile = File(task.zipName!!)
            if (zipFile.isFile) {
                task.zipSize = zipFile.length()
                return zipFile
            }
        }

        // 压缩
        val files = prepareFiles(task)
        if (files.isNullOrEmpty()) {
            return null
        }
        val limit = task.calculateSizeLimit(context)
        val zipFile = PackingHelper.packFiles(context, files, limit)
        if (zipFile == null) {
            throw IllegalStateException("nothing packed, limit=$limit")
        }

        // 记录已压缩文件
        task.zipName = zipFile.absolutePath
        task.objectKey = CosApi.getObjectKey(task.clientInfo!!.guid)
        task.uploadId = null
        task.zipSize = zipFile.length()
        task.save(context)
        return zipFile
    }

    @Throws(InterruptedException::class)
    private fun prepareFiles(task: UploadTask): List<File> {
        val files = ArrayList<File>()
        val currTs = System.currentTimeMillis() / 1000
        // For example, an endTimestamp 600 s ago gives -600 > -900, so logs are flushed first. At
        // 1200 s ago it gives -1200 and the flush is skipped. An end time in the future always
        // flushes.
        if (task.endTimestamp - currTs > -900) {   // 结束时间距今不足 15 分钟时先刷日志
            TDosDiagnoseBroadcastReceiver.flushLog(context)
            Thread.sleep(FLUSH_WAIT_MILLIS)  // 等待日志落盘
        }
        loggerAdapter.getLogFiles(task.startTimestamp, task.endTimestamp)?.takeIf { it.isNotEmpty() }
                ?.let {
                    files.addAll(it)
                }
        task.extraPathList?.takeIf { it.isNotEmpty() }?.let {
            files.addAll(it.map { File(it) })
        }
        return files
    }

    @Throws(IOException::class)
    private fun uploadCos(task: UploadTask, zipFile: File) {
        task.tmpPath = task.urlPrefix + task.objectKey
        val fileSize = zipFile.length()
        if (fileSize <= SIMPLE_UPLOAD_LIMIT) {
            CosApi.simpleUpload(task.ticket!!, task.tmpPath!!, zipFile)
            onSuccess(task)
            return
        }

        // 分块上传
        task.partCount = (fileSize.toFloat() / PART_SIZE).roundToInt()
        // When an uploadId survives from an earlier attempt, listMultipartUpload fills etagList.
        // If that call fails, a fresh multipart upload is created and every part is sent again.
        if (!task.uploadId.isNullOrEmpty()) {     // 继续上传
            task.etagList = try {
                CosApi.listMultipartUpload(task.ticket!!, task.tmpPath!!, task.uploadId!!, task.partCount)
            } catch (e: IOException) { null }
        }
        if (task.etagList == null) {
            // uploadId is saved at once so a restart can resume this multipart upload.
            task.uploadId = CosApi.createMultipartUpload(task.ticket!!, task.tmpPath!!)
            task.save(context)
            task.etagList = Array<String?>(task.partCount) { null }
        }
        processUploadParts(task, zipFile, fileSize)
    }

    /**
     * Submits one job per part whose etag is still empty. Each job reads its byte range [left,
     * right) and stores the returned etag at index - 1. Because the worker has one thread, the
     * parts run after this call returns. The final checkFinish completes at once when every etag
     * was already present.
     */
    private fun processUploadParts(task: UploadTask, zipFile: File, fileSize: Long) {
        val jobs = ArrayList<Future<*>>()
        val finished = AtomicBoolean(false)
        // Holding the lock while submitting keeps a failing part from iterating the list while it
        // is still growing.
        synchronized(jobs) {
            for (i in 1..task.partCount) {
                if (!task.etagList!![i - 1].isNullOrEmpty()) {   // 之前已上传
                    continue
                }
                val left = (i - 1) * PART_SIZE
                val right =  if (i == task.partCount) { fileSize } else { i * PART_SIZE }
                val seq = i.toString()
                val index = i
                jobs.add(workExecutor.submit(Runnable {
                    val bytes = try {
                        RandomAccessFile(zipFile, "r").use { f ->
                            f.seek(left)
                            val buf = ByteArray((right - left).toInt())
                            f.read(buf)
                            buf
                        }
                    } catch (e: Throwable) {
                        checkFinish(jobs, task, finished, e)
                        return@Runnable
                    }

                    try {
                        val etag = CosApi.uploadPart(task.ticket!!, task.tmpPath!!, task.uploadId!!, seq, bytes)
                        task.etagList!![index - 1] = etag
                        checkFinish(jobs, task, finished, null)
                    } catch (e: Throwable) {
                        checkFinish(jobs, task, finished, e)
                    }
                }))
            }
        }

        checkFinish(jobs, task, finished, null)
    }

    /**
     * Decides after each part event whether the upload is over. finished is set only once, so
     * exactly one of failure handling or completeMultipartUpload runs, whichever event arrives
     * first.
     */
    private fun checkFinish(jobs: List<Future<*>>, task: UploadTask, finished: AtomicBoolean, tr: Throwable?) {
        if (tr != null) {
            if (finished.compareAndSet(false, true)) {
                synchronized(jobs) {
                    for (job in jobs) {
                        // cancel(false) does not interrupt a running part; it only keeps queued
                        // parts from starting.
                        job.cancel(false)
                    }
                }
                onFailure(task, 4, tr.toString())
            }
            return
        }

        val count = task.etagList!!.count {
            !it.isNullOrEmpty()
        }
        val size = task.etagList!!.size
        // While parts are missing, only progress is posted. For example, 1 of 3 etags present
        // gives 33.
        if (count < size) {
            task.listener?.let {
                uiHandler.post { it.onProgress((count.toFloat() / size * 100).roundToInt()) }
            }
            return
        }

        if (finished.compareAndSet(false, true)) {
            try {
                CosApi.completeMultipartUpload(task.ticket!!, task.tmpPath!!, task.uploadId!!, task.etagList!!)
                onSuccess(task)
            } catch (e: IOException) {
                onFailure(task, 4, e.toString())
            }
        }
    }

    companion object {
        private const val TAG = "tddiag.upMgr"

        private const val WORK_QUEUE_INITIAL_CAPACITY = 11

        /**
         * Because core threads may time out, an idle executor thread ends after this many seconds
         * and is recreated for the next task.
         */
        private const val THREAD_ALIVE_TIME: Long = 10    // 10s

        private val threadId = AtomicInteger(0)
        private fun newThread(r: Runnable): Thread {
            return Thread(r, "tddiag_upload_${threadId.getAndIncrement()}")
        }

        // Future（分块任务）排在前面
        private fun compare(r: Runnable, l: Runnable): Int {
            return l.isFuture().compareTo(r.isFuture())
        }

        private fun Runnable.isFuture(): Boolean {
            return this is Future<*>
        }

        private const val SIMPLE_UPLOAD_LIMIT = 10 * 1024 * 1024L
        private const val PART_SIZE: Long = 5 * 1024 * 1024L

        private const val FLUSH_WAIT_MILLIS: Long = 500   // 等待日志落地

        private const val REQUEST_RETRY_LIMIT = 3
    }
}
