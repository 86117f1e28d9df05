/*
 * Lays out the holding section by applying the section attributes first. It then adds the count
 * row above the share-count row, and both rows read the same latest summary item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 持股区块：两行持股信息
 */
internal class HKBriefHoldingSection(private val ctx: HKBriefStockHolderView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HKBriefHoldingSectionAttr(ctx))

        view.View(HKBriefHoldingRow(ctx))
        view.View(HKBriefHoldingShareRow(ctx))
    }
}
