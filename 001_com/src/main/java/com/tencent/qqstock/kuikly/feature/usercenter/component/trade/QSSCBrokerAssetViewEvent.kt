/*
 * Registers a handler for the native onLoadFinished event and turns the raw payload into
 * OnAssetLoadFinishedParams before calling it.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.event.Event

class QSSCBrokerAssetViewEvent : Event() {

    companion object {
        const val ON_LOAD_FINISHED = "onLoadFinished"
    }

    fun onLoadFinished(handler: (OnAssetLoadFinishedParams) -> Unit) {
        register(ON_LOAD_FINISHED) { data ->
            handler(OnAssetLoadFinishedParams.fromJson(data))
        }
    }
}
