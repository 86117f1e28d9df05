/*
 * Applies HKBriefPriceValueAttr to the given text view; HKBriefPriceRow adds it second, after the
 * price label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView
import kotlin.jvm.internal.Lambda

internal class HKBriefPriceValueText(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<TextView, Unit> {
    override fun invoke(qsText: TextView) {
        qsText.attr(HKBriefPriceValueAttr(view))
    }
}
