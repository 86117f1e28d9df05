/*
 * Builds the teaching view inside the given ConditionView and delegates its setup to
 * TeachingViewBinder, which wires only the click callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefTeachingView

internal class TeachingVifBinder(private val page: QSStockDetailUSBriefTabPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.USBriefTeachingView(TeachingViewBinder(page))
    }
}
