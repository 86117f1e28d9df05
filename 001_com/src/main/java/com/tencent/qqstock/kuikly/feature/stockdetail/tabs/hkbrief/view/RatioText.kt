/*
 * Styles a TextView as the header's ratio label by applying RatioTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class RatioText(private val ctx: HKBriefStockHolderView):(TextView)->Unit{
    override fun invoke(textView: TextView) {

        textView.attr(RatioTextAttr(ctx))
    }
}
