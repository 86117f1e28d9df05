/*
 * Styles the header row as a horizontal bar with vertically centred content. It has a left inset
 * and the theme background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 表头 Row 容器的样式设置闭包
 */
internal class SearchHeaderRowAttr(
    private val stockView: SearchStockView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Height and left padding both go through scaleForDensity, so they scale together with the
        // screen density.
        attr.height(stockView.scaleForDensity(35f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingLeft(stockView.scaleForDensity(15f))
        attr.backgroundColor(stockView.theme.contentLayer)
    }
}
