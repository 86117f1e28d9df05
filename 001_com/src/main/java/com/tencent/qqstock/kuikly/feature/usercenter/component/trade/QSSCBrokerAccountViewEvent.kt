/*
 * Registers a handler for the native onLoadFinished event and turns the raw payload into
 * OnAccountLoadFinishedParams before calling it.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.event.Event

class QSSCBrokerAccountViewEvent : Event() {

    companion object {
        const val ON_LOAD_FINISHED = "onLoadFinished"
    }

    fun onLoadFinished(handler: (OnAccountLoadFinishedParams) -> Unit) {
        register(ON_LOAD_FINISHED) { data ->
            handler(OnAccountLoadFinishedParams.fromJson(data))
        }
    }
}
