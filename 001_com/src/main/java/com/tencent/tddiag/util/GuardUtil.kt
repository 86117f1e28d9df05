/*
 * Runs code so that any Throwable is rethrown while the app is debuggable and only printed
 * otherwise. It does this for inline blocks, Runnables and executor tasks. The flag comes from the
 * FLAG_DEBUGGABLE bit. It stays null until initGuard runs, and null counts as debug, so errors
 * propagate before initialization.
 */
package com.tencent.tddiag.util

import android.content.Context
import android.content.pm.ApplicationInfo
import java.util.concurrent.Executor

internal object GuardUtil {

  @Volatile
  var debug: Boolean? = null
    private set

  fun initGuard(context: Context) {
    // Only the first call sets the flag, and later contexts are ignored.
    if (debug == null) {
      debug = try {
        val pInfo = context.applicationInfo
        pInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
      } catch (e: Throwable) {
        false
      }
    }
  }

  inline fun <T> T.runGuarded(block: (T) -> Unit) {
    try {
      block(this)
    } catch (e: Throwable) {
      if (debug != false) {
        throw e
      } else {
        e.printStackTrace()
      }
    }
  }

  /**
   * The same guard as a task for an executor: errors rethrow on the worker in debug, are printed in
   * release.
   */
  fun runGuarded(block: () -> Unit): Runnable = Runnable {
    try {
      block()
    } catch (e: Throwable) {
      if (debug != false) {
        throw e
      } else {
        e.printStackTrace()
      }
    }
  }

  inline fun runGuarded(executor: Executor, crossinline block: () -> Unit) {
    executor.execute {
      try {
        block()
      } catch (e: Throwable) {
        if (debug != false) {
          throw e
        } else {
          e.printStackTrace()
        }
      }
    }
  }
}
