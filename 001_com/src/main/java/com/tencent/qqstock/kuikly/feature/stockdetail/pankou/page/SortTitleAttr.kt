/*
 * Styles a sort column title with the given text, in light gray at size 13 through scaleForView.
 * The color does not change with sort state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SortTitleAttr(
    private val title: String,
    private val page: FenJiaDaDanPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(title)
        attr.fontSize(page.scaleForView(13f))
        attr.color(page.theme.lightGray)
    }
}
