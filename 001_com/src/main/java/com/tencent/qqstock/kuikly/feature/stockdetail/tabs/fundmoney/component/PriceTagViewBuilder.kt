/*
 * Applies PriceTagAttr to a TagView, binding it to this chart view's price tag fields.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class PriceTagViewBuilder(private val ctx: FeneSizeChartView) : (TagView) -> Unit {
    override fun invoke(tagView: TagView) {
        tagView.attr(PriceTagAttr(ctx))
    }
}
