/*
 * Builds one list row as a column container: the page fills it through buildEarningsItem, and a
 * divider guarded by EarningsHasMoreCondition follows, so the final row has none.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

internal class EarningsRowBlock(
    private val page: QSStockDetailUSEarningsDisclosureListPage,
    private val item: StockNewsEarningsDisclosureModel,
    private val index: Int,
    private val count: Int
) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(EarningsRowColumnAttr)
        // Typed as a ViewContainer so the same view can be passed to buildEarningsItem and used
        // with vif.
        val divView: ViewContainer<DivAttr, DivEvent> = view
        // The item content is added before the divider, so the divider sits below it in the
        // column.
        page.buildEarningsItem(divView, item)

        // 底部分隔线（最后一行不显示）
        divView.vif(
            EarningsHasMoreCondition(index, count),
            EarningsDividerVifBlock(page)
        )
    }
}
