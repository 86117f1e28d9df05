/*
 * Event holder through which a broker card footer reports three mode flags to its parent once
 * assets load.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class BrokerCardFooterViewEvent : ComposeEvent() {
    // 资产加载成功
    var onAssetLoadFinished: ((isMaskMode: Boolean, isFlowMode: Boolean, isBindBroker: Boolean) -> Unit)? = null
}
