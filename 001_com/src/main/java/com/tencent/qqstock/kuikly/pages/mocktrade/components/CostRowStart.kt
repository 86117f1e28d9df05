package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

/**
 * 成本行（左版）
 */
internal fun ViewContainer<*, *>.CostRowStart(share: PopupShare) {
    // CostRowStartAttr takes no share, so its sizes are not scaled with scaleForDensity.
    View {
        attr { CostRowStartAttr() }

        CostRowStartTitle(share)

        CostRowStartSubtitle(share)
    }
}
