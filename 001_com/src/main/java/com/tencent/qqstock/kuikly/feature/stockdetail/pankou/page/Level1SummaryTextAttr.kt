/*
 * Styles the main summary text with fixed copy in heavy gray at 20 view-scaled units, the largest
 * text in this block, placed eight density-scaled units below the element before it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Level1 摘要区 · 说明文案属性
 */
internal class Level1SummaryTextAttr(val page: FenJiaDaDanPage) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.marginTop(page.scaleForDensity(8f))
        attr.text("查看实时成交买卖对比")
        attr.fontSize(page.scaleForView(20f))
        attr.color(page.theme.heavyGray)
    }
}
