/*
 * Stores the scroller's view reference in the broker's brokerScrollerRef field, overwriting any
 * reference held before.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.ScrollerView

class BrokerScrollerRef(private val broker: UserCenterStockBroker2) : (ViewRef<out ScrollerView<*, *>>) -> Unit {
    override fun invoke(it: ViewRef<out ScrollerView<*, *>>) {
        broker.brokerScrollerRef = it
    }
}
