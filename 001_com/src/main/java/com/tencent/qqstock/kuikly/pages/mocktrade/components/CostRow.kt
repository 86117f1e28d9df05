/*
 * Lays out one cost row with two sibling children: CostRowStart's title block first, then
 * CostRowEnd's label and amount.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

/**
 * 成本行组件（外层 + 左/右两个盒子）
 */
internal fun ViewContainer<*, *>.CostRow(share: PopupShare) {
    View {
        CostRowStart(share)

        CostRowEnd(share)
    }
}
