/*
 * Calls the inherited doUpdate when an SDK_INIT event arrives and ignores all other events;
 * getRequestSrc reports SDK_INIT, and nothing here stops a repeated SDK_INIT from updating again.
 */
package com.tencent.rdelivery.update

import com.tencent.rdelivery.net.RDeliveryRequest
import com.tencent.rdelivery.net.RequestManager

/**
 * StartUp update.
 * SDK init update.
 */
class StartUpUpdater(requestManager: RequestManager) : AbsUpdater(
        requestManager) {

    override fun onNotifyEvent(event: Event) {
        if (event == Event.SDK_INIT) {
            doUpdate()
        }
    }

    override fun getRequestSrc(): RDeliveryRequest.RequestSource {
        return RDeliveryRequest.RequestSource.SDK_INIT
    }
}
