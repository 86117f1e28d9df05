/*
 * Styles the left glyph of the summary row as one icon-font character in the theme's primary
 * color, at 16 view-scaled units, larger than the right glyph's 12.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * Level1 摘要区 · 文案行左侧 iconfont 属性（字号/字体）
 */
internal class Level1SummaryIconFontAttr(val page: FenJiaDaDanPage) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("\ue665")
        // 字体
        attr.fontFamily(iconFontFamily)
        attr.fontSize(page.scaleForView(16f))
        attr.color(page.theme.primary)
    }
}
