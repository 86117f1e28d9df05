/*
 * Builds the fund tab body. The outer DivView gets its attr and frame events first. One inner View
 * then stacks, in call order, three condition-gated sections, one ranked row per inner-fund item,
 * and any extra content the page supplies.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow

/**
 * 资金 Tab body 内容视图：
 * - 内层容器依次渲染三段条件内容、列表行，最后追加可选的额外内容视图
 */
internal class FundTabBodyView(private val page: BaseFundTabPage) : (DivView) -> Unit {
    override fun invoke(body: DivView) {
        body.attr(FundTabBodyAttr())
        body.event(FundFrameEventBinder(page))
        body.View {
            attr(FundContentLayerAttr(page))
            // Each vif pairs a condition object with a section builder made from the same page, so
            // this order is also the on-screen order.
            vif(InnerFundListNotEmpty(page), RelatedFundSectionBuilder(page))
            vif(InnerFundListNotEmptySecond(page), DividerLineSection(page))
            vif(InnerFundListNotEmptyThird(page), InnerRankHeaderSection(page))
            // Each row binder gets the item and its index; the third lambda argument is unused.
            vforIndex(InnerFundListProvider(page)) { item, index, _ ->
                QSRankListRow(InnerRowBinder(page, item, index))
            }
            // When the page returns a null builder, nothing is appended.
            page.buildExtraContentView()?.invoke(this)
        }
    }
}
