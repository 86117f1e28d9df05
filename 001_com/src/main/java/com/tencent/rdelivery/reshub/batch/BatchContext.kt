/*
 * Holds each download thread of a batch until every resource in the batch has either finished or
 * is waiting, then wakes the waiting threads in order of priority. All state is guarded by one
 * ReentrantLock through safeDo. onFetchedConfig records a priority, onPrepareDownload parks the
 * caller on a per-resource Condition, and onFinish marks a resource done; both of the last two
 * check whether release can happen.
 */
package com.tencent.rdelivery.reshub.batch

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.util.ThreadUtil
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 *
 * 批量下载上下文
 * 所有资源都已下载完成或进入等待后，按照优先级从高到低依次释放等待中的下载线程
 *
 */
class BatchContext(private val batchResIds: Set<String>) {

    /**
     * Set once and never cleared, so after the first release later callers of onPrepareDownload
     * pass straight through.
     */
    private var released: Boolean = false
    private val lock = ReentrantLock()

    internal val waitingDownloadThread: HashMap<String, Condition> = HashMap()
    private val finishedResSet: HashSet<String> = HashSet()
    internal val resDownloadPriorityMap: HashMap<String, Long> = HashMap()

    init {
        // 初始化优先级图，默认优先级 = 0
        batchResIds.forEach {
            resDownloadPriorityMap[it] = 0
        }
    }

    /**
     * 每个资源拉取配置都会触发，拿到优先级
     */
    fun onFetchedConfig(resId: String, config: ResConfig) {
        safeDo { resDownloadPriorityMap[resId] = config.E }
    }

    /**
     * 每个资源下载流程结束后都会触发
     */
    fun onFinish(resId: String) {
        safeDo {
            finishedResSet.add(resId)
            checkReleaseBatchDownload()
        }
    }

    /**
     * 当下载资源流程入口方法前都会调用
     */
    fun onPrepareDownload(resId: String) {
        safeDo {
            if (released) {
                return@safeDo
            }

            if (finishedResSet.contains(resId)) {
                return@safeDo
            }

            LogDebug.c("BatchContext", "Download $resId is Waiting... Priority: ${resDownloadPriorityMap[resId]}")
            // A second wait on the same resId reuses its existing Condition.
            val condition = waitingDownloadThread[resId] ?: lock.newCondition().also {
                waitingDownloadThread[resId] = it
            }
            // The check runs before await because await gives up the lock; the last thread to
            // arrive triggers the release itself.
            checkReleaseBatchDownload()
            condition.await()
        }
    }

    /**
     * 未完成的资源全部处于等待状态时，即可释放线程
     */
    private fun checkReleaseBatchDownload() = safeDo {
        if (released) {
            return@safeDo
        }
        // For a batch {a,b,c} with a finished and b waiting, the count is 1; once c waits, it
        // drops to 0.
        val processingThreadCount = (batchResIds - finishedResSet - waitingDownloadThread.keys).size
        if (processingThreadCount == 0) {
            released = true
            releaseBatchDownload()
        }
    }

    private fun releaseBatchDownload() {
        // A separate thread does the signalling, taking the lock only after the caller's await has
        // released it.
        ThreadUtil.runInThread("ReleaseBatchDownload") {
            safeDo {
                // Sorting ascending and then reversing gives the highest priority first: a=5, b=1
                // gives [a, b].
                val waitingDownloadThreadKeyList = waitingDownloadThread.keys.sortedBy {
                    resDownloadPriorityMap[it] ?: 0L
                }.reversed()
                LogDebug.c("BatchContext", "Release Batch Download by Priority: $waitingDownloadThreadKeyList")
                waitingDownloadThreadKeyList.forEach { resId ->
                    releaseDownloadThread(resId)
                }
            }
        }
    }

    /**
     * 释放这个线程
     */
    internal fun releaseDownloadThread(resId: String) = safeDo {
        waitingDownloadThread[resId]?.signalAll()
        waitingDownloadThread.remove(resId)
        LogDebug.c("BatchContext", "Release Download Thread for $resId")
    }

    /**
     * Any exception in the action is logged and swallowed, and withLock always unlocks.
     */
    internal fun safeDo(action: () -> Unit) = lock.withLock {
        try {
            action()
        } catch (e: Exception) {
            LogDebug.d("BatchContext", "Safe Lock Action Exception: ${e.message}", e)
        }
    }

}
