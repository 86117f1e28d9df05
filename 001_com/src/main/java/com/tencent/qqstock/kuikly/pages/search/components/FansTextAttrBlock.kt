package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlainOrTable
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/** 粉丝数样式 */
internal class FansTextAttrBlock(
    private val view: SearchUserCellView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr): Unit = with(attr) {
        marginRight(view.scaleDensity(8f))
        color(view.theme.lightGray2)
        // One line keeps the count on a single row, so the row height stays fixed.
        lines(1)
        fontSize(view.scaleByGearPlainOrTable(12f))
        // The label and the count are both passed to formatNum, which builds the displayed string.
        text(view.formatNum("粉丝", view.attr.fansNum))
    }
}
