// Stand-in for the RDelivery SDK's updater base (com.tencent.rdelivery.update.AbsUpdater): an updater is told
// the instance's events and pulls the full config through the request manager when its own rule says so.
package com.tencent.rdelivery.update

import com.tencent.rdelivery.net.RDeliveryRequest
import com.tencent.rdelivery.net.RequestManager

abstract class AbsUpdater(protected val requestManager: RequestManager) {

    enum class Event {
        SDK_INIT, APP_ENTER_FOREGROUND, APP_ENTER_BACKGROUND, NETWORK_RECONNECT, PERIODIC
    }

    abstract fun onNotifyEvent(event: Event)

    abstract fun getRequestSrc(): RDeliveryRequest.RequestSource

    fun doUpdate() {
        requestManager.requestFullRemoteData(getRequestSrc())
    }
}
