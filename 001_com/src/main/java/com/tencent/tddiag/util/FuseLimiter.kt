/*
 * Counts failures and reports a blown fuse once bottomLine of them pile up, where each failure
 * falls within coolDown of the previous one. The count and timestamp are kept in SharedPreferences
 * so the state survives restarts. Callers report outcomes through trigger, which saves after each
 * change, and ask isBlown before acting. A success clears the count. Stored keys are prefixed by
 * name.
 */
package com.tencent.tddiag.util

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

/**
 * Simple fuse-breaker.
 *
 * fuse a circuit when events reach bottomLine, cool down it when interval reach coolDown.
 */
class FuseLimiter(context: Context, private val name: String, private val bottomLine: Int, coolDown: Long, timeUnit: TimeUnit) {

  companion object {
    const val TAG = "tddiag.limit"
    const val SP_NAME = "tddiag_fuse_limiter"
  }

  internal var events = 0

  internal var lastUpdateMillis: Long = 0

  private val coolDownMillis: Long

  private val sp: SharedPreferences

  init {
    check(bottomLine > 0) { "expect bottomLine > 0, but $bottomLine" }
    check(coolDown > 0) { "expect coolDown > 0, but $coolDown" }
    this.coolDownMillis = timeUnit.toMillis(coolDown)
    sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    load()
    LogUtil.d(TAG, "FuseLimiter $name events=$events time=$lastUpdateMillis")
  }

  private fun load() {
    val valid = try {
      // The signature ties saved state to the settings. For example, bottomLine 3 with a 10-minute
      // coolDown gives "3/600000", and changing either value discards the old count.
      val metaData = "${bottomLine}/${coolDownMillis}"
      val savedMetaData = sp.getString("${name}_sign", null)
      if (metaData == savedMetaData) {
        events = sp.getInt("${name}_events", 0)
        lastUpdateMillis = sp.getLong("${name}_time", 0)
        true
      } else {
        false
      }
    } catch (e: ClassCastException) {
      false
    }
    if (!valid) {
      events = 0
      lastUpdateMillis = 0
    }
  }

  private fun save() {
    val metaData = "${bottomLine}/${coolDownMillis}"
    sp.edit().putString("${name}_sign", metaData)
        .putInt("${name}_events", events)
        .putLong("${name}_time", lastUpdateMillis)
        .apply()
  }

  internal fun reserve(now: Long) {
    // Resets when the cool-down has elapsed since the last update, or when the clock has moved
    // backwards past it.
    if (lastUpdateMillis > now || lastUpdateMillis + coolDownMillis <= now) {
      events = 0
      lastUpdateMillis = now
    }
  }

  fun trigger(positive: Boolean) {
    if (positive) {
      // A success with nothing recorded returns without writing preferences.
      if (events == 0) {
        return
      }
      events = 0
      lastUpdateMillis = System.currentTimeMillis()
    } else {
      val now = System.currentTimeMillis()
      // With bottomLine 3 and a 60 s coolDown, failures at 0 s, 30 s and 80 s reach 3 events,
      // since each comes within 60 s of the one before. A failure at 150 s resets the count first,
      // giving 1.
      if (events > 0) {
        reserve(now)
      }
      events += 1
      lastUpdateMillis = now
    }
    save()
  }

  fun isBlown(): Boolean {
    // Below the threshold no clock read is needed. At the threshold, a lapsed cool-down resets
    // events and closes the fuse, but that reset is only saved by a later trigger.
    if (events < bottomLine) {
      return false
    }
    reserve(System.currentTimeMillis())
    return events >= bottomLine
  }

}
