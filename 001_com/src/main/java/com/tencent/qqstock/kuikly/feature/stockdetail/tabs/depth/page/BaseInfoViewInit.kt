package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class BaseInfoViewInit(
    private val page: QSStockDetailETFDepthTabPage
) : (ETFDepthBaseInfoView) -> Unit {
    /**
     * Stores the reference in page.baseInfo, then applies the layout and data attributes.
     */
    override fun invoke(view: ETFDepthBaseInfoView) {
        // ref is a member extension of the view, so it needs the view as dispatch receiver
        with(view) { ref(BaseInfoRefSetter(page)) }
        view.attr(BaseInfoViewAttr(page))
    }
}
