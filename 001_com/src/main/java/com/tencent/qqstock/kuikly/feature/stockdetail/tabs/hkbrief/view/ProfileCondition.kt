/*
 * Fills the condition view by passing it a ProfileRow built on the same profile view, and the row
 * does the actual layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a

internal class ProfileCondition(private val view: HKBriefCompanyProfileView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.a(ProfileRow(view))
    }
}
