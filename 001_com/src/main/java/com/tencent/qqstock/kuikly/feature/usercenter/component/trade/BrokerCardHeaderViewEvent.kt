/*
 * Holds the header's eye-click callback, which receives a Boolean; null means nobody listens.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class BrokerCardHeaderViewEvent : ComposeEvent() {
    // 点击眼睛
    var onEyeClick: ((Boolean) -> Unit)? = null
}
