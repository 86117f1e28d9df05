/*
 * Styles the "全部" label in the sort header: size 14 passed through scaleForView, plus an 8 right
 * margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SortHeaderAllAttr(
    private val page: FenJiaDaDanPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("全部")
        attr.fontSize(page.scaleForView(14f))
        // The label takes the primary theme color only while page.fenjiaIsShowAll is true;
        // otherwise it is light gray.
        attr.color(if (page.fenjiaIsShowAll) page.theme.primary else page.theme.lightGray)
        attr.marginRight(page.scaleForDensity(8f))
    }
}
