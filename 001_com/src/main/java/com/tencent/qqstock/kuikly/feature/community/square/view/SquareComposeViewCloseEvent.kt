/*
 * Event block that registers SquareComposeViewCloseClick, bound to the same view, as the close
 * button's click handler.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivEvent

internal class SquareComposeViewCloseEvent(
    private val view: SquareComposeView
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(SquareComposeViewCloseClick(view))
    }
}
