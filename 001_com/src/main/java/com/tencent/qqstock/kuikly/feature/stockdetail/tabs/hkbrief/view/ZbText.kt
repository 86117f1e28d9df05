/*
 * Styles one row's TextView as the ZB cell by applying ZbTextAttr with the row item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class ZbText(private val item: HolderRowData, private val ctx: HKBriefStockHolderView):(TextView)->Unit{
    override fun invoke(textView: TextView) {

        textView.attr(ZbTextAttr(item, ctx))
    }
}
