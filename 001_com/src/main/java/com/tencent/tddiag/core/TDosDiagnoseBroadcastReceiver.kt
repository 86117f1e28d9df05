/*
 * Carries diagnose commands between the processes of one app as broadcasts guarded by a permission
 * named after the package. The companion registers at most one receiver per process and builds the
 * intents for flush, colour-level and upload commands. onReceive routes each action by process:
 * uploads run only in the host process, colour levels only outside it, and flushes everywhere.
 * Upload tasks travel as JSON and are parsed back on receipt.
 */
package com.tencent.tddiag.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.google.gson.JsonSyntaxException
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import com.tencent.tddiag.protocol.LogLevel
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.ProcessUtil
import com.tencent.tddiag.util.RequestUtil

import java.util.concurrent.atomic.AtomicBoolean

class TDosDiagnoseBroadcastReceiver: BroadcastReceiver() {

    companion object {
        private const val TAG = "tddiag.receiver"

        /**
         * Appended to the package name, so sender and receiver both use this app's own permission
         * name.
         */
        private const val PERMISSION = ".permission.TDOS_DIAGNOSE_BROADCAST"

        private const val KEY_TASK = "task"
        private const val KEY_LEVEL = "level"
        private const val KEY_SAVE_SYNC = "saveSync"

        private const val ACTION_SET_COLOR_LEVEL = "com.tencent.tddiag.ACTION_SET_COLOR_LEVEL"
        private const val ACTION_UPLOAD_LOG = "com.tencent.tddiag.ACTION_UPLOAD_LOG"
        private const val ACTION_FLUSH_LOG = "com.tencent.tddiag.ACTION_FLUSH_LOG"

        private val isRegistered = AtomicBoolean(false)

        /**
         * 注册广播
         */
        fun register(context: Context, withUpload: Boolean) {
            // compareAndSet lets only the first call register, even under concurrent calls; later
            // calls add nothing, even with a different withUpload.
            if (isRegistered.compareAndSet(false, true)) {
                val intentFilter = IntentFilter().apply {
                    addAction(ACTION_FLUSH_LOG)
                    // withUpload picks which of the two actions joins flush in the filter. The
                    // other action is never delivered to this receiver.
                    if (withUpload) {
                        addAction(ACTION_UPLOAD_LOG)
                    } else {
                        addAction(ACTION_SET_COLOR_LEVEL)
                    }
                }
                ReceiverMonitor.registerReceiver(
                        context,
                        TDosDiagnoseBroadcastReceiver(),
                        intentFilter,
                        context.packageName + PERMISSION,
                        null
                )
            }
        }

        private fun sendWithPermission(context: Context, intent: Intent) {
            val packageName = context.packageName
            // Setting the package and requiring the permission together restrict delivery to this
            // app's receivers that hold the permission.
            intent.setPackage(packageName)
            context.sendBroadcast(intent, packageName + PERMISSION)
        }

        fun setColorLevel(context: Context, @LogLevel level: Int) {
            val intent = Intent(ACTION_SET_COLOR_LEVEL).putExtra(KEY_LEVEL, level)
            sendWithPermission(context, intent)
        }

        fun uploadLog(context: Context, task: UploadTask, saveSync: Boolean) {
            val intent = Intent(ACTION_UPLOAD_LOG)
                .putExtra(KEY_TASK, RequestUtil.toJson(task))
                .putExtra(KEY_SAVE_SYNC, saveSync)

            sendWithPermission(context, intent)
        }

        fun flushLog(context: Context) {
            val intent = Intent(ACTION_FLUSH_LOG)
            sendWithPermission(context, intent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_SET_COLOR_LEVEL -> {
                if (!ProcessUtil.isHostProcess()) {
                    val level = intent.getIntExtra(KEY_LEVEL, 0)
                    LogUtil.i(TAG, "onReceive setColorLevel $level")
                    // Levels outside VERBOSE..NONE (1 to 7) are logged but ignored, including the
                    // default 0 given when the extra is missing.
                    if (level >= LogLevel.VERBOSE && level <= LogLevel.NONE) {
                        TDosDiagnoseCore.setColorLevelInternal(level, false)
                    }
                }
            }
            ACTION_UPLOAD_LOG -> {
                // Even where the filter includes uploads, a non-host process drops the task here.
                if (ProcessUtil.isHostProcess()) {
                    val json = intent.getStringExtra(KEY_TASK)
                    val saveSync = intent.getBooleanExtra(KEY_SAVE_SYNC, false)
                    LogUtil.i(TAG, "onReceive uploadLog $json")
                    if (json != null) {
                        try {
                            // A task that parses to null is skipped. Malformed JSON that throws
                            // JsonSyntaxException is logged and dropped.
                            val task = RequestUtil.fromJson(json, UploadTask::class.java)
                            if (task != null) {
                                TDosDiagnoseCore.uploadLogInternal(task, saveSync)
                            }
                        } catch (e: JsonSyntaxException) {
                            LogUtil.e(TAG, "parse task error", e)
                        }
                    }
                }
            }
            ACTION_FLUSH_LOG -> {
                // A flush has no process check, so every registered process handles it.
                TDosDiagnoseCore.asyncFlushLogInternal()
            }
        }
    }
}
