/*
 * Styles the cancel label with fixed text, font size 18 and weight 500, taking its color from the
 * page theme.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr

/**
 * 取消文字标签样式
 */
internal class CancelTextAttr(private val page: CSearchPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("取消")
        attr.color(page.theme.heavyGray)
        attr.fontSize(18f)
        attr.fontWeight500()
    }
}
