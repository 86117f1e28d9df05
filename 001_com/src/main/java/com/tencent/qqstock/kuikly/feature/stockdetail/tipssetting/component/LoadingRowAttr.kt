/*
 * Styles the row that holds the loading indicator: a fixed height scaled by density, centred
 * content, and the theme background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 加载中 Row 样式设置闭包
 */
internal class LoadingRowAttr(
    private val stockView: SearchStockView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(stockView.scaleForDensity(50f))
        // allCenter keeps the indicator in the middle of the 50-unit row.
        attr.allCenter()
        attr.backgroundColor(stockView.theme.contentLayer)
    }
}
