/*
 * Declares no members beyond those inherited from ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ComposeEvent

class StockDetailETFDepthBaseInfoViewEvent : ComposeEvent() {
}
