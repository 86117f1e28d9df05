/*
 * Fills the toggle row styled by SortHeaderCenterAttr. Children are added in this order: the
 * show-all label, the slanted divider, then the top-20 label. Reordering these calls reorders the
 * children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class Top20RowConfigurator(
    private val page: FenJiaDaDanPage,
) : Function1<DivView, Unit> {
    override fun invoke(top: DivView) {
        top.attr(SortHeaderCenterAttr)
        top.addText(init = ShowAllTextConfigurator(page))
        top.View(DividerViewConfigurator(page))
        top.addText(init = Top20TextConfigurator(page))
    }
}
