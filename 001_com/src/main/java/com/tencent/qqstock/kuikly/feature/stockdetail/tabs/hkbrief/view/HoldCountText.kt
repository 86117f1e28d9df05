/*
 * Styles a TextView as the header's hold-count label by applying HoldCountTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class HoldCountText(private val ctx: HKBriefStockHolderView):(TextView)->Unit{
    override fun invoke(textView: TextView) {

        textView.attr(HoldCountTextAttr(ctx))
    }
}
