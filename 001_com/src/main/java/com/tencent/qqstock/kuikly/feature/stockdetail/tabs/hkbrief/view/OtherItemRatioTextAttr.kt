/*
 * Styles the ratio column with the same size, weight, color, alignment and 85 width as the period
 * column, so the two columns line up.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel

internal class OtherItemRatioTextAttr(private val otherItem: HKBriefZYSRItemModel, private val view: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // A percent sign is appended only to a non-empty ratio: "12.5" shows as "12.5%", while
        // null or empty shows nothing, with no bare "%".
        it.text(
            (otherItem.subsectionIncomeRatio ?: "").takeIf { ratio -> ratio.isNotEmpty() }?.let { ratio -> "$ratio%" } ?: ""
        )
        it.fontSize(view.scaleLimitedGear5(12f))
        it.fontWeight500()
        it.color(view.revenueOtherDetailColor())
        it.textAlignRight()
        it.width(view.scaleForDensity(85f))
    }
}
