/*
 * Calls the inherited doUpdate on every NETWORK_RECONNECT event and ignores all other events;
 * getRequestSrc reports NETWORK_RECONNECT, and no state or throttling is kept, so each reconnect
 * triggers an update.
 */
package com.tencent.rdelivery.update

import com.tencent.rdelivery.net.RDeliveryRequest
import com.tencent.rdelivery.net.RequestManager

/**
 * Network reconnect update.
 * 网络重新可用的更新
 */
class NetworkReconnectUpdater(requestManager: RequestManager) : AbsUpdater(
        requestManager) {

    override fun onNotifyEvent(event: Event) {
        if (event == Event.NETWORK_RECONNECT) {
            doUpdate()
        }
    }

    override fun getRequestSrc(): RDeliveryRequest.RequestSource {
        return RDeliveryRequest.RequestSource.NETWORK_RECONNECT
    }
}
