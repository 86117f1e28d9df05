/*
 * Configures the toggle label view by applying ToggleTextAttr, and it sets no events of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class ToggleText(private val view: HKBriefCompanyProfileView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(ToggleTextAttr(view))
    }
}
