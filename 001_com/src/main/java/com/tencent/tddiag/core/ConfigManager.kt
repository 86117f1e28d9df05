/*
 * Keeps this client's diagnostic config in step with the server and with SharedPreferences. The
 * constructor queues a load of the stored short-term and long-term color commands on the executor
 * and applies the lower of their levels to TDosDiagnoseCore. update() skips the request if a
 * stored next-check time has not yet passed; otherwise it queues the network fetch. A successful
 * response stores the new version and next check, applies color commands, starts pull-log uploads
 * and acknowledges them. A failed one schedules a retry and reports it. shortTermColorState is
 * lateinit and first set by the init task, so update's task reads it safely only if the executor
 * runs tasks in the order they were queued.
 */
package com.tencent.tddiag.core

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock

import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.ColorCmdDetail
import com.tencent.tddiag.protocol.ColorInfo
import com.tencent.tddiag.protocol.ColorLogCmdInfo
import com.tencent.tddiag.protocol.ColorStateLongTerm
import com.tencent.tddiag.protocol.LogLevel
import com.tencent.tddiag.protocol.PullLogCmdInfo
import com.tencent.tddiag.protocol.PullLogInfo
import com.tencent.tddiag.protocol.RspGetLogConfig
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.GuardUtil
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.ProcessUtil
import com.tencent.tddiag.util.ReportUtil
import com.tencent.tddiag.util.RequestUtil

import java.io.IOException
import java.util.concurrent.Executor

/**
 * appId and appKey go into every ConfigHelper request; every method marked "thread: executor" runs
 * on executor.
 */
class ConfigManager constructor(
        private val context: Context,
        private val appId: String,
        private val appKey: String,
        private val executor: Executor) {

    companion object {

        private const val TAG = "tddiag.cfgMgr"

        /**
         * The version, next_check and logInfo keys get "_" plus the client guid appended, so each
         * guid keeps its own record, while both color keys are shared by all guids.
         */
        private const val SP_NAME = "tddiag_config_record"
        private const val KEY_COLOR_INFO = "colorInfo"
        private const val KEY_COLOR_INFO_LONG_TERM = "colorLong"
        private const val KEY_LOG_INFO = "logInfo"
        private const val KEY_VERSION = "version"
        private const val KEY_NEXT_CHECK = "next_check"

        /**
         * In seconds, added to server time after a failed update to set the next allowed check.
         */
        private const val DEFAULT_NEXT_CHECK_INTERVAL = 360 // 6min

        /**
         * Commands past this index are not uploaded, but they are still recorded as handled and
         * acknowledged.
         */
        private const val PULL_LOG_CMD_LIMIT = 5

        /**
         * Null counts as invalid; example: endTimestamp 1000 with server time 900 is valid, while
         * server time 1000 is not.
         */
        private inline fun isColorCmdValid(colorCmdDetail: ColorCmdDetail?): Boolean {
            return colorCmdDetail != null &&
                    colorCmdDetail.endTimestamp > RequestUtil.getServerTime()
        }

        private inline fun isLongTermValid(colorStateLongTerm: ColorStateLongTerm?): Boolean {
            return colorStateLongTerm != null && colorStateLongTerm.enabled
        }
    }

    /**
     * Uncolored states always carry level 7 in this class, so the minimum of two states gives the
     * colored state's level whenever that level is below 7.
     */
    private class ColorState(val colored: Boolean, @LogLevel val level: Int)

    private val sp: SharedPreferences by lazy { context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) }
    private lateinit var shortTermColorState: ColorState

    /**
     * `debug != false` is also true when debug is null, so the error is rethrown in that case as
     * well.
     */
    init {
        executor.execute {
            try {
                loadColorInfo()
            } catch (e: Throwable) {
                if (GuardUtil.debug != false) {
                    throw e
                } else {
                    e.printStackTrace()
                }
            }
        }
    }

    // thread: executor
    private fun loadColorInfo() {
        LogUtil.i(TAG, "load color info")

        // A parse failure is only logged and leaves this null, which is then treated the same as
        // no stored command.
        var colorCmdDetail: ColorCmdDetail? = null
        try {
            sp.getString(KEY_COLOR_INFO, null)?.let { colorInfoStr ->
                colorCmdDetail = RequestUtil.fromJson(colorInfoStr, ColorCmdDetail::class.java)
            }
        } catch (cce: ClassCastException) {
            LogUtil.e(TAG, "parse colorInfo error", cce)
        } catch (jse: JsonSyntaxException) {
            LogUtil.e(TAG, "parse colorInfo error", jse)
        }

        shortTermColorState = if (isColorCmdValid(colorCmdDetail)) {
            ColorState(true, colorCmdDetail!!.level)
        } else {
            ColorState(false, 7)
        }

        var longTerm: ColorStateLongTerm? = null
        try {
            sp.getString(KEY_COLOR_INFO_LONG_TERM, null)?.let { colorInfoStr ->
                longTerm = RequestUtil.fromJson(colorInfoStr, ColorStateLongTerm::class.java)
            }
        } catch (cce: ClassCastException) {
            LogUtil.e(TAG, "parse colorLong error", cce)
        } catch (jse: JsonSyntaxException) {
            LogUtil.e(TAG, "parse colorLong error", jse)
        }

        val longTermColorState = if (isLongTermValid(longTerm)) {
            ColorState(true, longTerm!!.level)
        } else {
            ColorState(false, 7)
        }

        // Example: short-term colored at 3 and long-term uncolored at 7 gives level 3.
        if (shortTermColorState.colored or longTermColorState.colored) {
            val level = minOf(shortTermColorState.level, longTermColorState.level)
            LogUtil.i(TAG, "set color level=$level")
            TDosDiagnoseCore.setColorLevelInternal(level, false)
            if (ProcessUtil.isHostProcess()) {
                ReportUtil.reportAtta(544, mapOf("status" to 1))
            }
        } else {
            LogUtil.i(TAG, "no valid color info")
            // Both keys are removed only when neither state is colored, so a valid entry is never
            // dropped here.
            sp.edit().remove(KEY_COLOR_INFO).remove(KEY_COLOR_INFO_LONG_TERM).apply()
        }
    }

    // thread: executor
    private fun loadLogInfos(guid: String): Set<String> {
        LogUtil.i(TAG, "load log infos")

        // Returns a new mutable copy; if the key holds a different type, the bad entry is removed
        // and an empty set is returned.
        return HashSet<String>().apply {
            try {
                sp.getStringSet("$KEY_LOG_INFO" + "_" + guid, null)?.let { logInfo ->
                    addAll(logInfo)
                }
            } catch (cce: ClassCastException) {
                LogUtil.e(TAG, "parse logInfo error", cce)
                sp.edit().remove("$KEY_LOG_INFO" + "_" + guid).apply()
            }
        }
    }

    /**
     * Returns false only when the interval check skips the call; true means a fetch was queued,
     * not that it succeeded.
     */
    fun update(clientInfo: ClientInfo, force: Boolean, from: Int): Boolean {

        if (!force) {
            val nextCheckTime = try {
                sp.getLong("$KEY_NEXT_CHECK" + "_" + clientInfo.guid, 0L)
            } catch (cce: ClassCastException) {
                0L
            }
            // Skips only while nextCheck - 86400 <= now < nextCheck. With nextCheck 10000: now
            // 9000 skips, now 10000 proceeds, and now 1000 proceeds because the stored time is
            // more than a day ahead. The default of 0 never skips for a positive server time.
            if (nextCheckTime - 86400 <= RequestUtil.getServerTime()
                    && nextCheckTime > RequestUtil.getServerTime()) {
                LogUtil.i(TAG, "skip update due to interval too short")
                return false
            }
        }

        // Taken before queueing, so cost includes the time spent waiting in the executor.
        val startTime = SystemClock.elapsedRealtime()

        executor.execute {
            try {
                if (!RequestUtil.isNetworkConnected(context)) {
                    LogUtil.i(TAG, "skip update due to no network")
                    return@execute
                }

                // "0" is sent when no version is stored for this guid or the value has the wrong
                // type.
                val version = try {
                    sp.getString("$KEY_VERSION" + "_" + clientInfo.guid, "0")!!
                } catch (cce: ClassCastException) {
                    "0"
                }
                LogUtil.i(TAG, "update version=$version")

                try {
                    // Reads the lateinit shortTermColorState, which the init task must already
                    // have assigned.
                    val rspGetLogConfig = ConfigHelper.getLogConfig(appId, appKey, clientInfo, shortTermColorState.colored, version)
                    val cost = SystemClock.elapsedRealtime() - startTime
                    // Failure types reported: 1 for IOException, 2 for a non-zero response code, 3
                    // for a JSON syntax error.
                    if (rspGetLogConfig.code == 0) {
                        onUpdateSuccess(rspGetLogConfig, clientInfo, cost, from)
                    } else {
                        val errMsg = "${rspGetLogConfig.code} ${rspGetLogConfig.msg}"
                        onUpdateFailure(2, clientInfo, cost, from, errMsg)
                    }
                } catch (ioe: IOException) {
                    LogUtil.e(TAG, "getLogConfig error", ioe)
                    val cost = SystemClock.elapsedRealtime() - startTime
                    onUpdateFailure(1, clientInfo, cost, from, ioe.toString())
                } catch (jse: JsonSyntaxException) {
                    LogUtil.e(TAG, "getLogConfig error", jse)
                    val cost = SystemClock.elapsedRealtime() - startTime
                    onUpdateFailure(3, clientInfo, cost, from, jse.toString())
                }
            } catch (e: Throwable) {
                if (GuardUtil.debug != false) {
                    throw e
                } else {
                    e.printStackTrace()
                }
            }
        }

        return true
    }

    // thread: executor
    private fun onUpdateSuccess(rspGetLogConfig: RspGetLogConfig, clientInfo: ClientInfo, cost: Long, source: Int) {
        // The next check comes from the server's clock plus its requested interval, so the
        // interval check in update compares values on the same clock.
        sp.edit()
                .putString("$KEY_VERSION" + "_" + clientInfo.guid, rspGetLogConfig.version)
                .putLong("$KEY_NEXT_CHECK" + "_" + clientInfo.guid,
                        rspGetLogConfig.serverTime + rspGetLogConfig.reqInterval)
                .apply()

        val colorCmd = handleOnUpdateColorCmd(rspGetLogConfig.colorInfo)
        val logCmd = handleOnUpdateLogCmd(clientInfo.guid.orEmpty(), rspGetLogConfig.pullLogInfo)
        LogUtil.i(TAG, "update success color=${colorCmd != null} log=${logCmd != null}")

        // The server is acknowledged and a report sent only when the response carried a color or
        // log command.
        if (colorCmd != null || logCmd != null) {
            ConfigHelper.updateLogConfigStatus(appId, appKey, clientInfo, colorCmd, logCmd)
            ReportUtil.reportAtta(512, mapOf("status" to 1,
                    "cost" to cost,
                    "source" to source,
                    "extra1" to 0,
                    "extra2" to if (colorCmd == null) 0 else 1,
                    "extra3" to (logCmd?.size ?: 0)))
        }

        // Server time is updated last, so the validity checks in handleOnUpdateColorCmd above
        // still used the previous server time. A zero or negative value is ignored.
        rspGetLogConfig.serverTime.takeIf { it > 0 }?.let {
            LogUtil.i(TAG, "setServerTime $it")
            RequestUtil.setServerTime(it)
        }
    }

    // thread: executor
    private fun onUpdateFailure(type: Int, clientInfo: ClientInfo, cost: Long, source: Int, msg: String) {
        LogUtil.i(TAG, "update fail")
        // The retry is set 360 s ahead, which lies inside the one-day window, so non-forced
        // updates are skipped until then.
        sp.edit()
                .putLong("$KEY_NEXT_CHECK" + "_" + clientInfo.guid,
                        RequestUtil.getServerTime() + DEFAULT_NEXT_CHECK_INTERVAL)
                .apply()
        ReportUtil.reportAtta(512, mapOf("status" to 0,
                "cost" to cost,
                "source" to source,
                "extra1" to type,
                "extra2" to 0,
                "extra3" to 0,
                "extra4" to with(RequestUtil) { msg.cutTo(500) }))
    }

    // thread: executor
    private fun handleOnUpdateColorCmd(colorInfo: ColorInfo?): ColorLogCmdInfo? {

        var colorLogCmdInfo: ColorLogCmdInfo? = null

        // A reset takes precedence over any colorCmd in the same response, but the long-term state
        // below is still processed.
        if (colorInfo != null && colorInfo.resetColorLevel) {
            LogUtil.i(TAG, "onUpdate reset color level")
            shortTermColorState = ColorState(false, 7)
            sp.edit().remove(KEY_COLOR_INFO).apply()
        } else if (colorInfo?.colorCmd != null) {

            val colorCmdDetail = colorInfo.colorCmd!!
            if (isColorCmdValid(colorCmdDetail)) {
                LogUtil.i(TAG, "onUpdate colorCmd level=${colorCmdDetail.level}")
                shortTermColorState = ColorState(true, colorCmdDetail.level)
                val colorInfoStr = RequestUtil.toJson(colorCmdDetail)
                sp.edit().putString(KEY_COLOR_INFO, colorInfoStr).apply()
            } else {
                LogUtil.i(TAG, "onUpdate colorCmd expired")
                shortTermColorState = ColorState(false, 7)
                sp.edit().remove(KEY_COLOR_INFO).apply()
            }

            // The taskId is acknowledged whether the command was applied or had already expired.
            colorLogCmdInfo = ColorLogCmdInfo(colorCmdDetail.taskId)
        }

        // A missing or disabled long-term state also removes the stored one, so the next load will
        // not restore it.
        val longTermColorState = if (isLongTermValid(colorInfo?.colorStateLongTerm)) {
            val longTerm = colorInfo!!.colorStateLongTerm!!
            val level = longTerm.level
            LogUtil.i(TAG, "onUpdate long term colored, level=$level")
            val colorInfoStr = RequestUtil.toJson(longTerm)
            sp.edit().putString(KEY_COLOR_INFO_LONG_TERM, colorInfoStr).apply()
            ColorState(true, level)
        } else {
            LogUtil.i(TAG, "onUpdate not long term colored")
            sp.edit().remove(KEY_COLOR_INFO_LONG_TERM).apply()
            ColorState(false, 7)
        }

        // An uncolored state carries 7, so with both states uncolored the uncolored level 7 is
        // pushed and an earlier color level does not stay in effect.
        val level = minOf(shortTermColorState.level, longTermColorState.level)
        LogUtil.i(TAG, "set color level=$level")
        TDosDiagnoseCore.setColorLevelInternal(level, true)

        return colorLogCmdInfo
    }

    // thread: executor
    private fun handleOnUpdateLogCmd(guid: String, pullLogInfo: PullLogInfo?): List<PullLogCmdInfo>? {

        if (pullLogInfo == null) {
            return null
        }

        // convert isEmpty to null
        val logCmdDetails = pullLogInfo.cmdInfos?.takeIf { it.isNotEmpty() } ?: return null
        LogUtil.i(TAG, "onUpdate logCmd size=${logCmdDetails.size}")

        // Holds the ids from the previous response only; newLogInfoSet replaces it, so an id that
        // drops out of one response and returns later is uploaded again.
        val logInfoSet = loadLogInfos(guid)
        val newLogInfoSet = HashSet<String>()
        val logCmdInfoList = ArrayList<PullLogCmdInfo>()

        logCmdDetails.forEachIndexed { index, pullLogCmdDetail ->
            val id = pullLogCmdDetail.taskId.toString()
            when {
                // The limit is checked before the handled set, so ids beyond the fifth are never
                // uploaded, yet they are saved as handled for the next response.
                index >= PULL_LOG_CMD_LIMIT -> {
                    LogUtil.i(TAG, "out of limit id=$id")
                }
                logInfoSet.contains(id) -> {
                    LogUtil.i(TAG, "skip handled id=$id")
                }
                else -> {
                    LogUtil.i(TAG, "upload by pull id=$id")

                    // Adds 3600 s to the end of the requested range on the response object itself
                    // before it is copied into the upload task.
                    pullLogCmdDetail.endTimestamp += 3600L

                    UploadTask().also {
                        it.uploadType = 1
                        it.taskId = pullLogCmdDetail.taskId
                        it.startTimestamp = pullLogCmdDetail.startTimestamp
                        it.endTimestamp = pullLogCmdDetail.endTimestamp
                        it.extraPathList = pullLogCmdDetail.pathList
                        TDosDiagnoseCore.uploadLogInternal(it, false)
                    }
                }
            }
            newLogInfoSet.add(id)
            // Every command, whether uploaded, skipped as handled or over the limit, is returned
            // for acknowledgement.
            logCmdInfoList.add(PullLogCmdInfo(pullLogCmdDetail.taskId))
        }

        // Overwrites the stored set instead of merging with it, which is what drops ids no longer
        // present in the response.
        sp.edit().putStringSet("$KEY_LOG_INFO" + "_" + guid, newLogInfoSet).apply()

        return logCmdInfoList
    }
}
