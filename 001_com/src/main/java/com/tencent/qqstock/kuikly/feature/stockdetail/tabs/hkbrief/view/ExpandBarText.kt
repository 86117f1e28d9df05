/*
 * Applies the collapse-label styling to a text node, using the list view's scaling and colors.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class ExpandBarText(private val view: HKBriefRevenueListView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(ExpandBarTextAttr(view))
    }
}
