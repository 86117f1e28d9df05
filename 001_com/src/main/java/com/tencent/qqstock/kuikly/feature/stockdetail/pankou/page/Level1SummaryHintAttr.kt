/*
 * Styles the middle text of the summary row with fixed hint copy in mid gray at 14 view-scaled
 * units.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * Level1 摘要区 · 文案行中间的说明文字属性
 * 对应文案：解读Level2｜如何洞悉多空力量？
 */
internal class Level1SummaryHintAttr(val page: FenJiaDaDanPage) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // This gap separates the text from the left glyph, because the row view adds this text as
        // its second child.
        attr.marginLeft(page.scaleForDensity(6f))
        attr.text("解读Level2｜如何洞悉多空力量？")
        attr.fontSize(page.scaleForView(14f))
        attr.color(page.theme.midGray)
    }
}
