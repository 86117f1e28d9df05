/*
 * Holds the optional callback FundItemCell invokes when its row is tapped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 基金项目条目事件
 */
class FundItemCellEvent : ComposeEvent() {
    var onClick: (() -> Unit)? = null
}
