/*
 * Applies DateTextAttr to a TextView, used as the anchor's first text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class DateTextBuilder(private val view: HKBriefRevenueListView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(DateTextAttr(view))
    }
}
