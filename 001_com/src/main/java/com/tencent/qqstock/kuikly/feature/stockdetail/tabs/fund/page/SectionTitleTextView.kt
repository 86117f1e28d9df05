/*
 * Styles a section title's TextView with the given title and the theme's heavyGray colour.
 * SectionTitleStyle picks the font size, the weight and whether a left margin is added.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntWithGear5

/**
 * 标题文本：
 * - WITH_INDICATOR: text=title, fontSize=15, fontWeight=bold, color=heavyGray, margin-left=6
 * - SIMPLE:         text=title, fontSize=16, fontWeight=medium, color=heavyGray
 */
internal class SectionTitleTextView(
    private val style: SectionTitleStyle,
    private val page: BaseFundTabPage,
    private val title: String,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            when (style) {
                // The left margin of 6, scaled by page.scaleForDensity, separates the text from
                // whatever comes before it in the row.
                SectionTitleStyle.WITH_INDICATOR -> {
                    marginLeft(page.scaleForDensity(6f))
                    text(title)
                    // Font sizes go through page.scaleIntWithGear5 with integer input, unlike the
                    // margin, which uses scaleForDensity.
                    fontSize(page.scaleIntWithGear5(15))
                    fontWeightBold()
                    color(page.theme.heavyGray)
                }
                SectionTitleStyle.SIMPLE -> {
                    text(title)
                    fontSize(page.scaleIntWithGear5(16))
                    fontWeightMedium()
                    color(page.theme.heavyGray)
                }
                else -> Unit
            }
        }
    }
}
