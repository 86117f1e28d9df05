/*
 * Registers a typed handler for the onResult event, converting each raw payload through
 * OnResultParams.fromJson before invoking it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.event.Event

class SafeAssetContentViewEvent: Event() {
    companion object {
        const val ON_RESULT = "onResult"
    }

    fun onResult(handler: (OnResultParams) -> Unit) {
        register(ON_RESULT) {
            handler(OnResultParams.fromJson(it))
            return@register
        }
    }

}
