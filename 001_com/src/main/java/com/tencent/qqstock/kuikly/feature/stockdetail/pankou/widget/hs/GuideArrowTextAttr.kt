/*
 * Styles the small icon that follows the guide hint text: a density-scaled left gap, the icon
 * font, one glyph, a view-scaled size of 10 and the theme's mid gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 引导区图标样式：左 4dp 间距 + iconfont 字体 + 图标字符 + 自适应字号 + 次灰文字色。
 */
internal class GuideArrowTextAttr(private val owner: Lv2PankouModuleView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.marginLeft(owner.scaleForDensity(4f))
        attr.fontFamily(iconFontFamily)
        // This private-use glyph only renders correctly through the icon font set just above.
        attr.text("\ue603")
        attr.fontSize(owner.scaleForView(10f))
        attr.color(owner.theme.midGray)
    }
}
