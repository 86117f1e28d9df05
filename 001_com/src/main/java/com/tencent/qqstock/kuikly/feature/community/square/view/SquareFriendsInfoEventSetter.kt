/*
 * Registers a SquareFriendsInfoPositionHandler, bound to the owning SquareComposeView, through the
 * event's a method.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.a

internal class SquareFriendsInfoEventSetter(private val view: SquareComposeView) : ((FriendsInfoComposeViewEvent) -> Unit) {
    override fun invoke(event: FriendsInfoComposeViewEvent) {
        val eventView = event
        eventView.a(SquareFriendsInfoPositionHandler(view))
    }
}
