/*
 * Styles one row's TextView by applying a CgsTextAttr built from the row item and the holder view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class CgsText(private val item: HolderRowData, private val ctx: HKBriefStockHolderView):(TextView)->Unit{
    override fun invoke(textView: TextView) {

        textView.attr(CgsTextAttr(item, ctx))
    }
}
