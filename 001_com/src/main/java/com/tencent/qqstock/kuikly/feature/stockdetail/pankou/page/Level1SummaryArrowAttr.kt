/*
 * Turns a text node into one icon-font glyph for the right end of the summary row, colored mid
 * gray by the page theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * Level1 摘要区 · 文案行右侧 iconfont 属性
 */
internal class Level1SummaryArrowAttr(val page: FenJiaDaDanPage) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // A private-use code point, so it shows a glyph only with the icon font set below.
        attr.text("\ue603")
        // 字体
        attr.fontFamily(iconFontFamily)
        attr.fontSize(page.scaleForView(12f))
        attr.color(page.theme.midGray)
    }
}
