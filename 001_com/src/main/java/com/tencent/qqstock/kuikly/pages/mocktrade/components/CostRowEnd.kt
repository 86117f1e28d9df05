/*
 * Builds the end part of the cost row: a centered horizontal container with the bordered 成本 label
 * followed by the amount.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

/**
 * 成本行（右版）
 */
internal fun ViewContainer<*, *>.CostRowEnd(share: PopupShare) {
    View {
        attr { CostRowEndAttr() }

        // 左侧“成本”说明（带边框）
        CostLabelBox(share)

        // 右侧：具体成本金额
        CostValueBox(share)
    }
}
