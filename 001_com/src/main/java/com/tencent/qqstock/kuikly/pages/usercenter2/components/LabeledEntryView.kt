/*
 * Builds a tappable entry: styles the div, attaches its event handlers, then nests a child div
 * that LabeledEntryContent fills; all three share commonFunction.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class LabeledEntryView(
    private val commonFunction: UserCenterCommonFunction,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LabeledEntryViewAttr())
        view.event(LabeledEntryViewEvent(commonFunction))
        view.View(LabeledEntryContent(commonFunction))
    }
}
