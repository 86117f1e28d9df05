/*
 * Builds the profile row by applying RowStyle and then adding the title text and the business
 * text, in that order, all sharing one view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ProfileRow(private val view: HKBriefCompanyProfileView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(RowStyle(view))

        // 标题
        row.addText { ProfileTitleText(view).invoke(this) }

        // 业务描述
        row.addText { BusinessText(view).invoke(this) }
    }
}
