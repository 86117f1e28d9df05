/*
 * Handles taps on the toggle. Unlike BusinessClickHandler, it always flips the fold state, and
 * then it reports both flags.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class ToggleClickHandler(private val view: HKBriefCompanyProfileView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.isFolded = !view.isFolded
        view.event.onBusinessToggle?.invoke(view.isFolded, view.textOverflow)
    }
}
