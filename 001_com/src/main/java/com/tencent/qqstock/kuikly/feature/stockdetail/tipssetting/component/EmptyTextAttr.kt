/*
 * Styles the "no search results" placeholder text. Sizes are scaled through stockView helpers, and
 * the colour comes from the stockView theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 占位文字的样式设置闭包
 */
internal class EmptyTextAttr(
    private val stockView: SearchStockView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("暂无搜索结果")
        // The font size uses scaleLimitedGear5, while the top margin below uses scaleForDensity.
        attr.fontSize(stockView.scaleLimitedGear5(14f))
        attr.color(stockView.theme.lightGray)
        attr.marginTop(stockView.scaleForDensity(12f))
    }
}
