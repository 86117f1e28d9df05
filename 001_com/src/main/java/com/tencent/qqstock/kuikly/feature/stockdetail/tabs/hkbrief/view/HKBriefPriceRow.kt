/*
 * Fills the price row's div. It applies HKBriefPriceRowAttr, then adds the price label text
 * followed by the price value text, so the label sits first in the row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Lambda

internal class HKBriefPriceRow(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<DivView, Unit> {
    override fun invoke(div: DivView) {
        div.attr(HKBriefPriceRowAttr(view))
        div.addText(init = HKBriefPriceLabelText(view))
        div.addText(init = HKBriefPriceValueText(view))
    }
}
