/*
 * Styles the period-value column with the item's period income, right-aligned at a density-scaled
 * width of 85 so it lines up with the ratio column.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel

internal class OtherItemPeriodTextAttr(private val otherItem: HKBriefZYSRItemModel, private val view: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // A null value shows as an empty cell instead of failing.
        it.text(otherItem.subsectionIncomeTPeriod ?: "")
        it.fontSize(view.scaleLimitedGear5(12f))
        it.fontWeight500()
        it.color(view.revenueOtherDetailColor())
        it.textAlignRight()
        it.width(view.scaleForDensity(85f))
    }
}
