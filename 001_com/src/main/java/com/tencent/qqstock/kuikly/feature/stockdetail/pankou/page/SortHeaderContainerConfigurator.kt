/*
 * Builds the sort header container: SortHeaderAttr styles it, a SortHeaderTitleSpan text is added,
 * then a nested row from Top20RowConfigurator holds the show-all/top-20 toggle.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SortHeaderContainerConfigurator(
    private val page: FenJiaDaDanPage,
) : Function1<DivView, Unit> {
    override fun invoke(sortHeader: DivView) {
        sortHeader.attr(SortHeaderAttr(page))
        sortHeader.addText(init = SortHeaderTitleSpan(page))
        sortHeader.View(Top20RowConfigurator(page))
    }
}
