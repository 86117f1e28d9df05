/*
 * Fills the jgs row's div. It applies HKBriefJgsRowAttr first, then adds HKBriefJgsLabelText and
 * HKBriefJgsText in that order, so the label precedes the value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Lambda

internal class HKBriefJgsRow(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<DivView, Unit> {
    override fun invoke(div: DivView) {
        div.attr(HKBriefJgsRowAttr(view))
        div.addText(init = HKBriefJgsLabelText(view))
        div.addText(init = HKBriefJgsText(view))
    }
}
