/*
 * Fills a DivView with a share-structure section: section attributes, four labelled rows each
 * backed by a provider over the same sharestruct, then a footer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefSharestructModel

internal class BjGubenSectionView(
    private val page: QSStockDetailBJBriefTabPage,
    private val sharestruct: BJBriefSharestructModel
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(BjGubenSectionAttr(page))
        // Rows are added in call order, so this sequence sets their on-screen order.
        view.bjGubenRow(page, "总股本", BjGubenTotalShares(sharestruct))
        view.bjGubenRow(page, "流通股", BjGubenFloatShares(sharestruct))
        view.bjGubenRow(page, "流通A股", BjGubenFloatAShares(sharestruct))
        view.bjGubenRow(page, "优先股", BjGubenPreferredShares(sharestruct))
        view.View(BjGubenSectionFooter(page))
    }
}
