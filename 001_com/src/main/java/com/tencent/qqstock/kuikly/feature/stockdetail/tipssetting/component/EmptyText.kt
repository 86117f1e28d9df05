/*
 * Renders the placeholder text by handing the text view to EmptyTextAttr, which reads all styling
 * from stockView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView

/**
 * 占位文字的内容闭包
 */
internal class EmptyText(
    private val stockView: SearchStockView
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(EmptyTextAttr(stockView))
    }
}
