/*
 * Text builder for the lowest price; it only applies LowestPriceTextAttr, passing the same price
 * string and owner through.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 底部最低价 Text。
 */
internal class LowestPriceTextBuilder(private val lowestPrice: String, private val owner: Lv2AllHqGraphView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(LowestPriceTextAttr(lowestPrice, owner))
    }
}
