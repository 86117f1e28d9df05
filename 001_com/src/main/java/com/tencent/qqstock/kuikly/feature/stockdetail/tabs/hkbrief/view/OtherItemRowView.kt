/*
 * Builds one other-income row: it applies the row styling, then adds the first, period and ratio
 * columns in that order, each bound to the same item and list view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 其他收入项行：3列文本
 */
internal class OtherItemRowView(private val view: HKBriefRevenueListView, private val otherItem: HKBriefZYSRItemModel) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(OtherItemRowAttr(view))

        it.addText(init = OtherItemFirstText(otherItem, view))

        it.addText(init = OtherItemPeriodText(otherItem, view))

        it.addText(init = OtherItemRatioText(otherItem, view))
    }
}
