/*
 * Caches the current process name and whether it is the app's main process, and records once
 * whether this is the host process. From Android P the platform API supplies the name. Earlier
 * versions call ActivityThread.currentProcessName reflectively and fall back to an empty string on
 * failure. That result, empty included, is cached and not retried. isMainProcess compares the name
 * with the package name. isHostProcess throws until setHostProcess has been called.
 */
package com.tencent.tddiag.util

import android.app.Application
import android.content.Context
import android.os.Build
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

object ProcessUtil {

  private const val TAG = "ProcessUtil"

  private var processName: String? = null

  @JvmStatic
  fun getProcessName(): String {
    if (processName == null) {
      processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
      } else {
        try {
          val declaredMethod = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName")
          @Suppress("BlockingMethodInNonBlockingContext")
          ReflectMonitor.invoke(declaredMethod, null) as String
        } catch (e: Exception) {
          LogUtil.e(TAG, "get process name error", e)
          ""
        }
      }
    }
    return processName!!
  }

  private var mainProcess: Boolean? = null

  fun isMainProcess(context: Context): Boolean {
    if (mainProcess == null) {
      mainProcess = getProcessName() == context.packageName
    }
    return mainProcess!!
  }

  private var hostProcess: Boolean? = null

  fun setHostProcess(value: Boolean) {
    if (hostProcess != null) {
      // Repeating the same value is accepted, while a different value throws
      // IllegalStateException.
      check(hostProcess == value) { "host process already set" }
    } else {
      hostProcess = value
    }
  }

  fun isHostProcess(): Boolean {
    return checkNotNull(hostProcess) { "call TDDiag.install() first" }
  }
}
