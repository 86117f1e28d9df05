/*
 * True only when the card's stock item has a non-empty hot_points list; a null item or list counts
 * as empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * 是否有热点数据
 */
internal class HasHotPointsCondition(private val view: PlateMoneyFlowHotStocksCardView) : () -> Boolean {
    override fun invoke(): Boolean = (view.attr.stockItem?.hot_points?.size ?: 0) > 0
}
