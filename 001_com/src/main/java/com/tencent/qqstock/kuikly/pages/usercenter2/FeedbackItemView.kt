/*
 * Builds the feedback row: the Div gets its background attributes and events first, then a list
 * item child whose title comes from FeedbackTitleItem.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterListItem

internal class FeedbackItemView(private val center: UserCenter2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FeedbackBackgroundAttr(center))
        view.event(FeedbackItemEvent(center))
        view.userCenterListItem(FeedbackTitleItem)
    }
}
