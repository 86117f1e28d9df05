package com.tencent.tddiag.util

import android.util.Log
import com.tencent.tddiag.protocol.LoggerAdapter

/**
 * The diagnostics' own log: lines go to the host's LoggerAdapter once install set one, to logcat
 * before that.
 */
object LogUtil {
  private var loggerAdapter: LoggerAdapter? = null

  fun setLoggerAdapter(adapter: LoggerAdapter?) {
    loggerAdapter = adapter
  }

  fun d(tag: String, msg: String) {
    print(Log.DEBUG, tag, msg, null)
  }

  fun i(tag: String, msg: String) {
    print(Log.INFO, tag, msg, null)
  }

  fun e(tag: String, msg: String, throwable: Throwable? = null) {
    print(Log.ERROR, tag, msg, throwable)
  }

  private fun print(priority: Int, tag: String, msg: String, throwable: Throwable?) {
    val adapter = loggerAdapter
    if (adapter != null) {
      adapter.printDiagnoseLog(tag, msg, throwable)
    } else {
      Log.println(priority, tag, if (throwable == null) msg else msg + '\n' + Log.getStackTraceString(throwable))
    }
  }
}
