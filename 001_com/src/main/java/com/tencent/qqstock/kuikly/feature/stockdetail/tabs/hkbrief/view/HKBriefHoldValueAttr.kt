/*
 * Styles the holding row's value text from view.touchModel's cgbl field. It uses heavy gray at
 * weight 500, right-aligned, and the same scaled 10F size as its label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import kotlin.jvm.internal.Lambda

internal class HKBriefHoldValueAttr(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // If touchModel is null, or cgbl is null, the chain yields null and the text falls back to
        // "--".
        attr.text(view.touchModel?.cgbl ?: "--")
        attr.fontSize(view.scaleLimitedGear5(10F))
        attr.color(view.theme.heavyGray)
        attr.fontWeight500()
        attr.textAlignRight()
        attr.flex(1.0f)
    }
}
