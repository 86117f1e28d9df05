/*
 * Styles a TextView as a single icon-font glyph centred on the cross axis. SectionTitleStyle
 * chooses its size, scaled through page.scaleForDensity, and its colour from the page theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 标题头部图标文本：
 * - font: iconfont('\ue603')
 * - WITH_INDICATOR: fontSize=14, color=lightGray
 * - SIMPLE:         fontSize=11, color=lightGray2
 */
internal class SectionTitleArrowView(
    private val style: SectionTitleStyle,
    private val page: BaseFundTabPage,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            alignSelfCenter()
            text("\ue603")
            fontFamily(iconFontFamily)
            // Only WITH_INDICATOR and SIMPLE set size and colour. Any other style sets neither,
            // leaving only the alignment, text and font family applied above.
            when (style) {
                SectionTitleStyle.WITH_INDICATOR -> {
                    fontSize(page.scaleForDensity(14f))
                    color(page.theme.lightGray)
                }
                SectionTitleStyle.SIMPLE -> {
                    fontSize(page.scaleForDensity(11f))
                    color(page.theme.lightGray2)
                }
                else -> Unit
            }
        }
    }
}
