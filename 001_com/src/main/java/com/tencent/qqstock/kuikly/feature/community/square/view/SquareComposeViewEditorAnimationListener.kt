/*
 * Reacts to the editor button's finished animations by setting the compose view's
 * editorShortSecond flag and editorShortPosition, which the button's attribute block reads to pick
 * its next scale and animation.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.AnimationCompletionParams

internal class SquareComposeViewEditorAnimationListener(
    private val composeView: SquareComposeView,
) : (AnimationCompletionParams) -> Unit {
    override fun invoke(it: AnimationCompletionParams) {
        // Keys are the animation keys set in SquareComposeViewEditorButtonAttr
        val animationKey = it.animationKey
        when (animationKey) {
            "openTransScale" -> {
                if (!composeView.editorShortSecond) {
                    composeView.editorShortSecond = true
                }
            }
            "closeTrans" -> {
                // After the close animation, both values reset, so a reopened button starts again
                // at the 1.5 scale with position 70.
                composeView.editorShortSecond = false
                composeView.editorShortPosition = 70f
            }
        }
    }
}
