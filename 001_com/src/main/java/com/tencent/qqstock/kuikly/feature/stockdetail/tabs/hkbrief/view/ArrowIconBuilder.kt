/*
 * Applies ArrowIconAttr to a TextView, used as the anchor's second text after the date.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class ArrowIconBuilder(private val view: HKBriefRevenueListView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(ArrowIconAttr(view))
    }
}
