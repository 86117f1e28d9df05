/*
 * Lays out a div as a horizontal flex row whose children are centered on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView attr 初始化 for rowAttrInit.
 */
internal object RowAttrInit : (com.tencent.kuikly.core.views.DivAttr) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.DivAttr) {
        with(it) {
            flexDirectionRow()
            alignItemsCenter()
        }
    }
}
