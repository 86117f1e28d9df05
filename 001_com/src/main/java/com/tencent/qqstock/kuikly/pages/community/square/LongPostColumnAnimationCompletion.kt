/*
 * Tracks the opening animation: when the animation keyed "openTransFirst" ends,
 * ctx.editorLongSecond is set to true, which the last opening step in LongPostColumnAttr depends
 * on, and when "closeTrans" ends the flag is set back to false.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.AnimationCompletionParams
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class LongPostColumnAnimationCompletion(
    private val ctx: SquareComposeView) :
    ((AnimationCompletionParams) -> Unit) {

    override fun invoke(params: AnimationCompletionParams) {
        if (params.animationKey == "openTransFirst") {
            ctx.editorLongSecond = true
        } else if (params.animationKey == "openTransSecond") {
            // openTransSecond动画
        } else if (params.animationKey == "closeTrans"){
            // Resetting it here means editorLongSecond is false again before the next open.
            ctx.editorLongSecond = false
        }
    }
}
