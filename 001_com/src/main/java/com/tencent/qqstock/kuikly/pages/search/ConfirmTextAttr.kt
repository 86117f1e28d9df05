/*
 * Styles the confirmation question at font size 17, centered on its parent's cross axis, with its
 * color taken from the page theme.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr

/**
 * 确认文字标签样式
 */
internal class ConfirmTextAttr(private val page: CSearchPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.text("确认删除全部股票查询记录？")
        attr.fontSize(17f)
        attr.color(page.theme.heavyGray)
    }
}
