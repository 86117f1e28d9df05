/*
 * Sets up a PlateXuanguTagsView by attaching a TagsAttrInit bound to the same card, which fills
 * the view's tag list from the card's stock item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView body 初始化 for tagsViewInit.
 */
internal class TagsViewInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component.PlateXuanguTagsView) -> Unit {
    override fun invoke(it: com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component.PlateXuanguTagsView) {
        it.attr(TagsAttrInit(ctx))
    }
}
