/*
 * Clears the dividends round state of a stock-details bottom bar when a broker-binding-complete
 * broadcast arrives. The bar is held only through a weak reference, so the receiver does not keep
 * it alive. The owner must pair register and unregister on the same context. Both methods print
 * and swallow any exception.
 */
package com.tencent.portfolio.stockdetails

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import java.lang.ref.WeakReference

class StockDetailBottomBarReceiver(bottomBar: StockDetailsBottomBar) : BroadcastReceiver() {
    private val outRef: WeakReference<StockDetailsBottomBar>?

    fun register(context: Context) {
        try {
            val filter = IntentFilter("com.tencent.portfolio.TRANSACTION_BROADCAST_GET_BROKER_BIND_COMPLETE_ACTION")
            // From API level 34 an extra flags argument is passed to the registration; below that
            // the five-argument form is used. Only senders holding the named permission reach this
            // receiver.
            if (Build.VERSION.SDK_INT >= 34) {
                ReceiverMonitor.registerReceiver(
                    context,
                    this,
                    filter,
                    "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST",
                    null,
                    2
                )
            } else {
                ReceiverMonitor.registerReceiver(
                    context,
                    this,
                    filter,
                    "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST",
                    null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregister(context: Context) {
        try {
            ReceiverMonitor.unregisterReceiver(context, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context?, intent: Intent) {
        outRef ?: return
        // Once the bar has been garbage-collected, the broadcast is ignored.
        val out = outRef?.get() ?: return
        if ("com.tencent.portfolio.TRANSACTION_BROADCAST_GET_BROKER_BIND_COMPLETE_ACTION" == intent.action) {
            out.setDividendsRoundState(false)
        }
    }

    init {
        outRef = WeakReference(bottomBar)
    }
}
