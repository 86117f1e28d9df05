/*
 * Ref callback that stores the base-info view reference into page.baseInfo, so the page can reach
 * that view later.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class BaseInfoRefBlock(
    private val page: StockDetailETFDepthTabPage,
) : (ViewRef<ETFDepthBaseInfoView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthBaseInfoView>) {
        page.baseInfo = it
    }
}
