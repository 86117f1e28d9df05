/*
 * Fills the first column of an other-item row by applying a text styling built from the item and
 * the list view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel

/**
 * 其他项：第一列
 */
internal class OtherItemFirstText(private val otherItem: HKBriefZYSRItemModel, private val view: HKBriefRevenueListView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(OtherItemFirstTextAttr(otherItem, view))
    }
}
