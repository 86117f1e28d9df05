/*
 * Fills the holding row's div. Row attributes are applied first, then the label text and then the
 * value text, so in the horizontal row the label comes before the value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Lambda

internal class HKBriefHoldRow(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<DivView, Unit> {
    override fun invoke(div: DivView) {
        div.attr(HKBriefHoldRowAttr(view))
        div.addText(init = HKBriefHoldLabelText(view))
        div.addText(init = HKBriefHoldValueText(view))
    }
}
