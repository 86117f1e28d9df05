/*
 * Fills the second column of an other-item row with the item's period value by applying its text
 * styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel

/**
 * 其他项：第二列 - 期间值
 */
internal class OtherItemPeriodText(private val otherItem: HKBriefZYSRItemModel, private val view: HKBriefRevenueListView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(OtherItemPeriodTextAttr(otherItem, view))
    }
}
