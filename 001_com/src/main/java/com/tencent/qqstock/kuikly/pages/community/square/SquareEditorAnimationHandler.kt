/*
 * Handles animation-completion callbacks by key: when "openTransScale" finishes it turns
 * editorShortSecond on, and when "closeTrans" finishes it clears that flag and resets
 * editorShortPosition.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.AnimationCompletionParams
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareEditorAnimationHandler(private val view : SquareComposeView) : (AnimationCompletionParams) -> Unit{
    override fun invoke(it: AnimationCompletionParams) {
        when(it.animationKey){
            "openTransScale" -> {
                if(!view.editorShortSecond){
                    view.editorShortSecond = true
                }
            }
            "closeTrans" -> {
                // Clearing the flag after closing means the next open starts again from the 1.5
                // scale stage.
                view.editorShortSecond = false
                view.editorShortPosition = 70f
            }
        }
    }
}
