/*
 * Binds a TagView to a single SplitTagData and the chart view through SplitTagAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class SplitTagViewBuilder(
    private val tag: SplitTagData,
    private val ctx: FeneSizeChartView,
) : (TagView) -> Unit {
    override fun invoke(tagView: TagView) {
        tagView.attr(SplitTagAttr(tag, ctx))
    }
}
