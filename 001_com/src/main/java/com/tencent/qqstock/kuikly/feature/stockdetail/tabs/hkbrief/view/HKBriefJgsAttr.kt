/*
 * Styles the jgs value text in heavy gray at weight 500, right-aligned, with flex 1. The size is
 * the scaled 10F shared by the other label and value texts.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import kotlin.jvm.internal.Lambda

internal class HKBriefJgsAttr(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // Reads jgs from the nullable touchModel and shows "--" whenever that chain yields null.
        attr.text(view.touchModel?.jgs ?: "--")
        attr.fontSize(view.scaleLimitedGear5(10F))
        attr.color(view.theme.heavyGray)
        attr.fontWeight500()
        attr.textAlignRight()
        attr.flex(1.0f)
    }
}
