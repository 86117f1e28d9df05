package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.dpWidth
import com.tencent.qqstock.kuikly.base.screen.sp

internal class BjGubenRowLabelAttr(
    private val label: String,
    private val page: QSStockDetailBJBriefTabPage,
): (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(label)
        attr.fontSize(page.sp(14f))
        attr.color(page.theme.heavyGray)
        // Same fixed 72 width and single line as BjFieldRowLabelAttr, so labels align across rows.
        attr.width(page.dpWidth(72f))
        attr.lines(1)
    }
}
