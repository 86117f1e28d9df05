/*
 * Token-bucket limiter that refills limit permits evenly over period and stores the bucket under
 * name in SharedPreferences so it survives restarts. tryAcquire first lets reserve add the permits
 * earned since lastUpdateMillis, then deducts cost and saves. A refused acquire saves nothing.
 * Saved state is reloaded only when the limit/period signature matches, and a loaded count is
 * capped at limit.
 */
package com.tencent.tddiag.util

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import kotlin.math.min

class RateLimiter(context: Context, private val name: String, private val limit: Long, period: Long, timeUnit: TimeUnit) {

  companion object {
    const val TAG = "tddiag.limit"
    const val SP_NAME = "tddiag_rate_limiter"
  }

  internal var permits = 0L

  internal var lastUpdateMillis: Long = 0

  private val increaseDuration: Double

  private val periodMillis: Long

  private val sp: SharedPreferences

  init {
    check(limit > 0) { "expect limit > 0, but $limit" }
    check(period > 0) { "expect period > 0, but $period" }

    this.periodMillis = timeUnit.toMillis(period)
    // Milliseconds needed to earn one permit. For example, limit 10 over one minute gives 6000 ms.
    increaseDuration = 1.0 * periodMillis / limit
    sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    load()
    LogUtil.d(TAG, "RateLimiter $name permits=$permits time=$lastUpdateMillis")
  }

  private fun load() {
    val valid = try {
      val metaData = "${limit}/${periodMillis}"
      val savedMetaData = sp.getString("${name}_sign", null)
      if (metaData == savedMetaData) {
        permits = min(sp.getLong("${name}_permits", 0), limit)
        lastUpdateMillis = sp.getLong("${name}_time", 0)
        true
      } else {
        false
      }
    } catch (e: ClassCastException) {
      false
    }
    if (!valid) {
      permits = 0
      lastUpdateMillis = 0
    }
  }

  private fun save() {
    val metaData = "${limit}/${periodMillis}"
    sp.edit().putString("${name}_sign", metaData)
        .putLong("${name}_permits", permits)
        .putLong("${name}_time", lastUpdateMillis)
        .apply()
  }

  internal fun reserve(now: Long) {
    if (lastUpdateMillis <= now && lastUpdateMillis + periodMillis > now) {
      // With limit 10 and a 60000 ms period, 4 permits and 13000 ms elapsed give 2 new permits,
      // making 6. lastUpdateMillis then advances by 12000 ms, so the leftover 1000 ms counts
      // toward the next permit.
      val increasePermits = ((now - lastUpdateMillis) / increaseDuration).toLong()
      if (permits + increasePermits < limit) {
        if (increasePermits < 1) {
          return
        }
        permits += increasePermits
        lastUpdateMillis += (increasePermits * increaseDuration).toLong()
        return // increase only when increase one permit
      }
    }
    // This point is reached when the bucket would fill, when a full period has passed, or when the
    // clock has gone backwards, and each case resets the bucket to full.
    permits = limit
    lastUpdateMillis = now
  }

  /**
   * try acquire some permits for check specific hot event
   *
   * @param cost total num of permits anticipate for acquiring
   * @param force if true, permits can drop below zero and this acquire always succeeds
   * @return true if acquired permits, false otherwise
   */
  @Suppress("MemberVisibilityCanBePrivate")
  fun tryAcquire(cost: Long = 1, force: Boolean = false): Boolean {
    reserve(System.currentTimeMillis())
    // With force, permits can go negative, and later refills pay off that debt before new acquires
    // succeed.
    if (!force && permits < cost) {
      return false
    }
    permits -= cost
    save()
    return true

  }
}
