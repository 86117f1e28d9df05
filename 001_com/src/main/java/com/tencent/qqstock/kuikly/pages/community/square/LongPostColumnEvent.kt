/*
 * Attaches the long-post button's handlers: LongPostColumnAnimationCompletion reacts to its
 * animation keys, and LongPostColumnClick opens the editor.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class LongPostColumnEvent(private val ctx: SquareComposeView) :
    ((DivEvent) -> Unit) {
    override fun invoke(event: DivEvent) {
        with(event) {
            animationCompletion(LongPostColumnAnimationCompletion(ctx))
            click(LongPostColumnClick(ctx))
        }
    }
}
