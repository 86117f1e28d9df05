/*
 * Wires the business text's events: it passes one handler that takes the text's layout frame and
 * another for taps, and both share the same view state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.TextEvent

internal class BusinessEventHandler(private val view: HKBriefCompanyProfileView) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) {
        event.a(BusinessLayoutHandler(view))
        event.click(BusinessClickHandler(view))
    }
}
