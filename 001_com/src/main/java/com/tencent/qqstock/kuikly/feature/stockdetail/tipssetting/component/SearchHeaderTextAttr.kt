/*
 * Styles the header text. The title comes from stockView.headerTitle, and the theme's mid-gray
 * colour is used.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 表头文字的样式设置闭包
 */
internal class SearchHeaderTextAttr(
    private val stockView: SearchStockView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // The text reads headerTitle when the attributes are applied, so stockView sets which
        // title is shown.
        attr.text(stockView.headerTitle)
        attr.fontSize(stockView.scaleLimitedGear5(13f))
        attr.color(stockView.theme.midGray)
    }
}
