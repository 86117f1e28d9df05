/*
 * Builds the start part of the cost row; ShareTitleBlock(share) yields a callable that is applied
 * to the inner View.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

/**
 * 成本行（左版）
 */
internal fun ViewContainer<*, *>.CostRowStart(share: PopupShare) {
    View {
        ShareTitleBlock(share)(this)
    }
}
