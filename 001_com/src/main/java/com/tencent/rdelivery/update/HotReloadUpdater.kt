package com.tencent.rdelivery.update

import android.os.SystemClock
import com.tencent.rdelivery.net.RDeliveryRequest
import com.tencent.rdelivery.net.RequestManager

/**
 * HotReload update from foregound.
 * 成为前台的更新逻辑
 */
class HotReloadUpdater(requestManager: RequestManager) : AbsUpdater(
        requestManager) {

    companion object {
        // 切到前台, 并且处于后台的时间超过 30 秒, 需要更新.
        const val BACKGROUND_DURATION_THRESHOLD: Long = 30 * 1000
    }

    /**
     * -1 means no background entry seen yet, so a foreground event before any background event
     * never triggers an update.
     */
    private var enterBackgroundTs: Long = -1

    override fun onNotifyEvent(event: Event) {
        if (event == Event.APP_ENTER_FOREGROUND && enterBackgroundTs > 0) {
            val backgroundDuration = calcuAppBackgroundDuration()
            if (backgroundDuration > BACKGROUND_DURATION_THRESHOLD) {
                this.doUpdate()
            }
        } else if (event == Event.APP_ENTER_BACKGROUND) {
            enterBackgroundTs = SystemClock.elapsedRealtime()
        }
    }

    override fun getRequestSrc() = RDeliveryRequest.RequestSource.HOT_RELOAD

    private fun calcuAppBackgroundDuration(): Long {
        // elapsedRealtime keeps counting while the device sleeps, so deep-sleep time is included
        // in the background duration.
        return SystemClock.elapsedRealtime() - enterBackgroundTs
    }
}
