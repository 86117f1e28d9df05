/*
 * Styles the see-more label with fixed text meaning "view more fund managers", in the theme's
 * light gray, at size 15 with no screen scaling.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * 设置查看更多text的Attr的内容块，传递view
 */
internal class SearchFundMoreTextAttr(
    val view: CSearchFundView
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("查看更多基金经理")
        it.color(view.theme.lightGray)
        it.fontSize(15f)
    }
}
