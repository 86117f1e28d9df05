/*
 * Configures the smart-pick text view by applying SmartPickLabelAttr, which sets its text, font
 * metrics and color.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class SmartPickLabel(
    private val commonFunction: UserCenterCommonFunction,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(SmartPickLabelAttr(commonFunction))
    }
}
