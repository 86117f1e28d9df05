/*
 * Styles a TextView as the header's first-column title by applying TabTitleTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class TabTitleText(private val ctx: HKBriefStockHolderView):(TextView)->Unit{
    override fun invoke(textView: TextView) {

        textView.attr(TabTitleTextAttr(ctx))
    }
}
