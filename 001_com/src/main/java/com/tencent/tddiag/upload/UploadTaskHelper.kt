/*
 * Stores upload tasks as JSON strings in a private SharedPreferences file, keyed by each task's
 * key, and reloads them with pruning. loadTasks drops entries that fail to parse, have a
 * mismatched key, lack clientInfo or have hit the retry limit. It then keeps the five
 * highest-priority tasks and removes every dropped key from storage. The lazily opened sp handle
 * is shared by loadTasks, save and delete, and obtainTaskKey must run before save because the key
 * names the stored entry.
 */
package com.tencent.tddiag.upload

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil

private const val SP_NAME = "tddiag_upload_task"

private const val TAG = "tddiag.upMgr"

private const val TASK_RETRY_LIMIT = 3

private const val TASK_LIMIT = 5

private const val SRC_SIZE_LIMIT = 500 * 1024 * 1024L //500MB

private const val SRC_SIZE_LIMIT_METERED = 200 * 1024 * 1024L //200MB

/**
 * The cap is 500MB, or 200MB on a metered network unless uploadType is 1; on a metered network a
 * sizeLimit of 100MB gives 100MB, 300MB gives 200MB, and 0 gives 200MB.
 */
internal fun UploadTask.calculateSizeLimit(context: Context): Long {
    var limit = SRC_SIZE_LIMIT
    // uploadType 1 is a pull task
    if (uploadType != 1 && RequestUtil.isNetworkMetered(context)) {
        limit = SRC_SIZE_LIMIT_METERED
    }
    val taskLimit = sizeLimit
    if (taskLimit in 1..limit) {
        limit = taskLimit
    }
    return limit
}

/**
 * Limit checks are skipped for type 1 tasks and for type 3 tasks whose label is important.
 */
internal fun UploadTask.shouldCheckLimit(importantLabels: Set<String>): Boolean {
    return uploadType != 1 &&
        !(uploadType == 3 && label in importantLabels)
}

internal fun loadTasks(
    context: Context,
    importantLabels: Set<String>
): LoadTasksResult {
    if (!::sp.isInitialized) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }
    val tasks = ArrayList<UploadTask>()
    val failedKeys = ArrayList<String>()
    for ((key, value) in sp.all) {
        // Non-string values are ignored and stay in storage.
        if (value is String) {
            try {
                val task = RequestUtil.fromJson(value, UploadTask::class.java)
                if (task.taskKey == key && task.clientInfo != null) {
                    if (task.retryCount >= TASK_RETRY_LIMIT) {
                        LogUtil.i(TAG, "task $key reach retry limit")
                        failedKeys.add(key)
                    } else {
                        tasks.add(task)
                    }
                } else {
                    LogUtil.i(TAG, "invalid task $key")
                    failedKeys.add(key)
                }
            } catch (e: JsonSyntaxException) {
                LogUtil.e(TAG, "load task error", e)
                failedKeys.add(key)
            }
        }
    }
    val count = tasks.size
    if (count > TASK_LIMIT) {
        // Lower numbers sort first, so with seven tasks the two with the highest priority numbers
        // are cut.
        tasks.sortWith { t1, t2 ->
            t1.getPriority(importantLabels) - t2.getPriority(importantLabels)
        }
        val leftTasks = tasks.subList(TASK_LIMIT, count)
        for (task in leftTasks) {
            // The key matched a non-null map key when loaded, so the !! holds.
            failedKeys.add(task.taskKey!!)
        }
        // Clearing the subList view also removes these tasks from tasks.
        leftTasks.clear()
    }
    if (failedKeys.isNotEmpty()) {
        val editor = sp.edit()
        for (key in failedKeys) {
            editor.remove(key)
        }
        editor.apply()
    }
    return LoadTasksResult(tasks, failedKeys)
}

private fun UploadTask.getPriority(importantLabels: Set<String>): Int {
    return when (uploadType) {
        1 -> 0
        3 -> if (label in importantLabels) 1 else 2
        else -> 100
    }
}

/**
 * A pull key comes from taskId; any other key uses the label plus the current millis.
 */
internal fun UploadTask.obtainTaskKey() {
    if (!taskKey.isNullOrEmpty()) {
        throw IllegalStateException("UploadTask should not reuse")
    }
    taskKey = if (uploadType == 1) {
        "pull_$taskId"
    } else {
        "auto_${label}_${System.currentTimeMillis()}"
    }
}

internal fun UploadTask.save(context: Context, sync: Boolean = false) {
    if (!::sp.isInitialized) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }
    sp.edit()
        .putString(taskKey, RequestUtil.toJson(this))
        .let { if (sync) it.commit() else it.apply() }
}

internal fun UploadTask.delete(context: Context) {
    if (!::sp.isInitialized) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }
    sp.edit().remove(taskKey).apply()
}

internal fun UploadTask.canRetry(@UploadLogFailReasonType reason: Int): Boolean {
    return when (reason) {
        // Only reasons 1 and 4 allow a retry, and only under the limit with no listener attached.
        1, 4 -> {
            retryCount < TASK_RETRY_LIMIT && listener == null
        }
        else -> false
    }
}

private lateinit var sp: SharedPreferences
