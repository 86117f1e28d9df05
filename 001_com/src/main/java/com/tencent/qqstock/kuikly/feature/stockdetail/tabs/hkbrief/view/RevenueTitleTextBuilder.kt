/*
 * Applies RevenueTitleTextAttr to the row's title TextView, passing along the owning list view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

// ─── HKBriefRevenueListView - 营业收入视图 ───
internal class RevenueTitleTextBuilder(private val view: HKBriefRevenueListView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(RevenueTitleTextAttr(view))
    }
}
