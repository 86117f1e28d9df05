package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ComposeEvent

/** Events of the north-bound money flow compose component */
class PlateMoneyFlowNorthboundViewEvent : ComposeEvent() {
    /**
     * Null by default, so callers must null-check before invoking.
     */
    var onInfoClick: (() -> Unit)? = null
}
