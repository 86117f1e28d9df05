/*
 * Fills the content area under the navigation bar. It applies the shared BodyInnerAttr, then adds
 * two conditional blocks, each rendered only while its paired condition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

/**
 * UI: FenJiaDetailPage
 * - 功能: bodyInner 内容区域，按两个条件分别构建内容
 */
internal class BodyInnerViewBuilder(
    private val page: FenJiaDetailPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BodyInnerAttr)

        view.vif(FenJiaDetailLevel2Check(page), FenJiaDetailSummaryVif(page))
        view.vif(FenJiaDetailLevel2CheckAlt(page), FenJiaDetailListCondition(page))
    }
}
