/*
 * Copies the card's stock tags into a tags view attribute; clearing the list first makes a rerun
 * replace the old tags instead of appending to them, and a null item leaves the list empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView attr 初始化 for tagsAttrInit.
 */
internal class TagsAttrInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component.PlateXuanguTagsViewAttr) -> Unit {
    override fun invoke(it: com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component.PlateXuanguTagsViewAttr) {
        with(it) {
            tags.clear()
            tags.addAll(ctx.attr.stockItem?.tags ?: emptyList())
        }
    }
}
