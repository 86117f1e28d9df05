/*
 * Attaches the short-post button's animation-completion and click handlers, giving each the same
 * shared ctx that the attribute classes receive.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class ShortPostColumnEvent(private val ctx: SquareComposeView) : ((DivEvent) -> Unit) {
    override fun invoke(event: DivEvent) {
        with(event) {
            animationCompletion(ShortPostColumnEventAnimationCompletion(ctx))
            click(ShortPostColumnEventClick(ctx))
        }
    }
}
