/*
 * Callback given to the base-info view's ref; it stores the received ref in the page's baseInfo
 * field, so the page can reach that view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class BaseInfoRefSetter(
    private val page: QSStockDetailETFDepthTabPage
) : (ViewRef<ETFDepthBaseInfoView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthBaseInfoView>) {
        page.baseInfo = it
    }
}
