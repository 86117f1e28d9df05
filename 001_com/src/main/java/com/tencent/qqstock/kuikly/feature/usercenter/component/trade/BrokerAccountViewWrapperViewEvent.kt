/*
 * Event holder for the broker account wrapper, with one optional, nullable callback.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class BrokerAccountViewWrapperViewEvent : ComposeEvent() {
    /** 券商账户会话失效时的回调 */
    var onSessionInvalid: (() -> Unit)? = null
}
