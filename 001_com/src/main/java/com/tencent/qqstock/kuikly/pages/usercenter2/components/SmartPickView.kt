/*
 * Builds the smart-pick entry: styles the div, attaches its click handling, then nests a child div
 * that SmartPickContent fills; all share commonFunction.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class SmartPickView(
    private val commonFunction: UserCenterCommonFunction,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SmartPickViewAttr())
        view.event(SmartPickViewEvent(commonFunction))
        view.View(SmartPickContent(commonFunction))
    }
}
