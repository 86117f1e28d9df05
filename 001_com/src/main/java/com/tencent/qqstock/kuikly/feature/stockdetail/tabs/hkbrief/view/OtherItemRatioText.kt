/*
 * Fills the third column of an other-item row with the item's share value by applying its text
 * styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel

/**
 * 其他项：第三列 - 占比
 */
internal class OtherItemRatioText(private val otherItem: HKBriefZYSRItemModel, private val view: HKBriefRevenueListView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(OtherItemRatioTextAttr(otherItem, view))
    }
}
