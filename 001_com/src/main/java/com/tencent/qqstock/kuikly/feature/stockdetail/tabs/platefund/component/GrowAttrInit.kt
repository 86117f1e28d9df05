/*
 * Gives a div a flex weight of 1, so it grows to fill the free space along its parent's main axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView attr 初始化 for growAttrInit.
 */
internal object GrowAttrInit : (com.tencent.kuikly.core.views.DivAttr) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.DivAttr) {
        with(it) {
            flex(1F)
        }
    }
}
