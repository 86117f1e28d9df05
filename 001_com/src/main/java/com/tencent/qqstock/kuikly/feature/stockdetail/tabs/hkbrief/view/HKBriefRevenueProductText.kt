/*
 * Configures the product label text view by applying HKBriefRevenueProductTextAttr, which names it
 * after the current tab.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class HKBriefRevenueProductText(private val ctx: HKBriefRevenueListView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(HKBriefRevenueProductTextAttr(ctx))
    }
}
