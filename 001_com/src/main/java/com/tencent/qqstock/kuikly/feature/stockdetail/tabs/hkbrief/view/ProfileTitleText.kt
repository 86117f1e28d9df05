/*
 * Configures the title text view by applying ProfileTitleAttr, and it attaches no event handlers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class ProfileTitleText(private val view: HKBriefCompanyProfileView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(ProfileTitleAttr(view))
    }
}
