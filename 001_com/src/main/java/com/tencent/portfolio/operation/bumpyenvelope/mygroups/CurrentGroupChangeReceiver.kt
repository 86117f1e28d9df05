/*
 * Listens on the app's local broadcast manager for current-group and group-changed actions and
 * forwards either one to the banner manager's onGroupChange. The registered flag makes repeated
 * register or unregister calls do nothing, so initManager and onDestroy can each call once without
 * pairing errors.
 */
package com.tencent.portfolio.operation.bumpyenvelope.mygroups

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.appconfig.PConfigurationCore
import com.tencent.portfolio.operation.bumpyenvelope.GroupUtils
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor

class CurrentGroupChangeReceiver(private var bannerManager: GroupsEnvelopeBannerManager): BroadcastReceiver() {

    private var registered = false

    /**
     * Both actions take the same path; the intent contents are not read.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        bannerManager.onGroupChange()
    }

    fun registerBroadcast() {
        if (!registered) {
            val filter = IntentFilter()
            filter.addAction("com.tencent.portfolio.BROADCAST_CURRENT_GROUP_CHANGED")
            filter.addAction("com.tencent.portfolio.BROADCAST_GROUP_CHANGED")
            val localMgr = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
            localMgr.registerReceiver(this, filter)
            registered = true
        }
    }

    fun unRegisterBroadcast() {
        if (registered) {
            // Cleared before unregistering, so a second call skips even if the unregister step
            // throws.
            registered = false
            val localMgr = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
            ReceiverMonitor.unregisterReceiver(localMgr, this)
        }
    }

    fun isAllGroup():Boolean {
        return GroupUtils.isAllGroup
    }

}
