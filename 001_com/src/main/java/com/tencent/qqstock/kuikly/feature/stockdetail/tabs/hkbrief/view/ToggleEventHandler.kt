/*
 * Attaches ToggleClickHandler to the click event of the row, so any tap on the row flips the fold
 * state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivEvent

internal class ToggleEventHandler(private val view: HKBriefCompanyProfileView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(ToggleClickHandler(view))
    }
}
