/*
 * Fills a conditional block with one PlateXuanguTagsView whose tags come from the same card;
 * whether it renders depends on the condition the block was given.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView vif 初始化 for tagsVif.
 */
internal class TagsVif(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.directives.ConditionView) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.directives.ConditionView) {
        it.PlateXuanguTagsView(TagsViewInit(ctx))
    }
}
