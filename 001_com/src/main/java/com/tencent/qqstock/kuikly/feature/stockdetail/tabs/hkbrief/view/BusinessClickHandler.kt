/*
 * Handles taps on the business description text by flipping the fold state and reporting it to the
 * listener.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class BusinessClickHandler(private val view: HKBriefCompanyProfileView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // Taps are ignored when the text fits, so a tap on short text changes nothing.
        if (view.textOverflow) {
            view.isFolded = !view.isFolded
            view.event.onBusinessToggle?.invoke(view.isFolded, view.textOverflow)
        }
    }
}
