/*
 * Renders the header text by applying SearchHeaderTextAttr to the text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView

/**
 * 表头文字的内容闭包
 */
internal class SearchHeaderText(
    private val stockView: SearchStockView
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(SearchHeaderTextAttr(stockView))
    }
}
