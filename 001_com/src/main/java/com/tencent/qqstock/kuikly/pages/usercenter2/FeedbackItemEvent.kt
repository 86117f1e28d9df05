/*
 * Wires the feedback row's DivEvent: clicks go to FeedbackClickHandler, and FeedbackLayoutHandler
 * is passed to event.a.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.DivEvent

internal class FeedbackItemEvent(private val center: UserCenter2) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(FeedbackClickHandler(center))
        event.a(FeedbackLayoutHandler(center))
    }
}
