/*
 * Runs inside a conditional (vif) block and creates the essential-info view there, handing it the
 * builder that sets its attributes and events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefEssentialInfoView

internal class EssentialInfoVifBuilder(private val page: QSStockDetailUSBriefTabPage) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        vif.USBriefEssentialInfoView(EssentialInfoViewBuilder(page))
    }
}
