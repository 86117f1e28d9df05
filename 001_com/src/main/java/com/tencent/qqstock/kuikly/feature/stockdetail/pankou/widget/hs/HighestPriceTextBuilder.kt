/*
 * Text builder for the highest price; it only applies HighestPriceTextAttr, passing the same price
 * string and owner through.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 底部最高价 Text。
 */
internal class HighestPriceTextBuilder(private val highestPrice: String, private val owner: Lv2AllHqGraphView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(HighestPriceTextAttr(highestPrice, owner))
    }
}
