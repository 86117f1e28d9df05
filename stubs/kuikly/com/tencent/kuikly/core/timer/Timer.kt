// Stand-in for the Kuikly framework's timers (com.tencent.kuikly.core.timer): callbacks run on the
// main looper after the delay, unless cleared first or their page is gone.
package com.tencent.kuikly.core.timer

import android.os.Handler
import android.os.Looper
import com.tencent.kuikly.core.base.IPagerId
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.manager.PagerManager

private val handler by lazy { Handler(Looper.getMainLooper()) }
private val pending = HashMap<String, Runnable>()
private var nextTimerId = 0

/** Runs [callback] once after [timeout] ms, if page [pagerId] still exists then. Returns the id for clearTimeout. */
fun setTimeout(pagerId: String, timeout: Int, callback: () -> Unit): String {
    val id = "timer_${++nextTimerId}"
    val task = Runnable {
        pending.remove(id)
        if (pagerId.isEmpty() || PagerManager.findPager(pagerId) != null) callback()
    }
    pending[id] = task
    handler.postDelayed(task, timeout.toLong())
    return id
}

fun setTimeout(timeout: Int, callback: () -> Unit): String = setTimeout(BridgeManager.currentPageId, timeout, callback)

fun setTimeout(pager: IPagerId, timeout: Int, callback: () -> Unit): String = setTimeout(pager.pagerId, timeout, callback)

fun a(pagerId: String, timeout: Int, callback: () -> Unit): String = setTimeout(pagerId, timeout, callback)

fun a(timeout: Int, callback: () -> Unit): String = setTimeout(timeout, callback)

fun clearTimeout(timeoutId: String) {
    pending.remove(timeoutId)?.let { handler.removeCallbacks(it) }
}

fun IPagerId.clearTimeout(timeoutId: String) = com.tencent.kuikly.core.timer.clearTimeout(timeoutId)

/** Runs a callback after a delay and then every period, until cancelled. */
class Timer {
    private var task: Runnable? = null

    fun schedule(delay: Int, period: Int, callback: () -> Unit) {
        cancel()
        val run = object : Runnable {
            override fun run() {
                if (task !== this) return
                callback()
                if (task === this) handler.postDelayed(this, period.toLong())
            }
        }
        task = run
        handler.postDelayed(run, delay.toLong())
    }

    fun schedule(delay: Int, callback: () -> Unit) {
        cancel()
        val run = Runnable {
            task = null
            callback()
        }
        task = run
        handler.postDelayed(run, delay.toLong())
    }

    fun cancel() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}
