/*
 * Styles the see-more bar's icon as one glyph from the icon font, centred on the cross axis and
 * drawn in the theme's light gray; its size of 12 goes through the view's scaleWithGear3 before
 * use.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * 设置iconText的Attr的内容块，传递view
 */
internal class SearchFundIconAttr(
    val view: CSearchFundView
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.alignSelfCenter()
        it.fontFamily(iconFontFamily)
        it.fontSize(view.scaleWithGear3(12f))
        it.text("\ue603")  // 图标字体中的字符
        it.color(view.theme.lightGray)
    }
}
