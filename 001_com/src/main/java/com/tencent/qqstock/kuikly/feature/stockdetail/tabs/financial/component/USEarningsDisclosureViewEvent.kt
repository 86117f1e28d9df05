/*
 * Optional callbacks the disclosure view can raise: one for the "more" action and one for a tapped
 * item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

class USEarningsDisclosureViewEvent : ComposeEvent() {
    var onMoreClick: (() -> Unit)? = null
    /**
     * Receives the model of the item that was tapped.
     */
    var onItemClick: ((StockNewsEarningsDisclosureModel) -> Unit)? = null
}
