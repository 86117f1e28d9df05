/*
 * Styles the empty-state placeholder text. Its font size is scaled through the page's view
 * scaling, and its color is the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * - 类型: View Attr
 */
internal class EmptyTextAttr(
    private val page: FenJiaDetailPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("暂无分价数据")
        attr.fontSize(page.scaleForView(14f))
        attr.color(page.theme.lightGray)
    }
}
