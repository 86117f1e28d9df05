/*
 * Styles the editor button, a density-scaled 60-unit circle in the theme's primary colour, from
 * the compose view's editorStatus and editorShortSecond flags. While open, it is visible at bottom
 * 140 and scaled to 1.5 until editorShortSecond becomes true, then to 1.0. While closed, it is
 * transparent at bottom 0 and scaled to 0.2. Some animations carry the keys openTransScale and
 * closeTrans, and the listener uses their completions to flip the flags this block reads.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SquareComposeViewEditorButtonAttr(
    private val composeView: SquareComposeView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(composeView.scaleForDensity(60f))
        attr.height(composeView.scaleForDensity(60f))
        attr.allCenter()
        attr.backgroundColor(composeView.theme.primary)
        attr.borderRadius(composeView.scaleForDensity(30f))

        if (composeView.editorStatus) {
            attr.opacity(if (composeView.editorStatus) 1f else 0f)
            attr.absolutePosition(
                bottom = if (composeView.editorStatus) 140f else 0f,
                right = 0f
            )
            attr.animate(Animation.b(0.1f), composeView.editorStatus)
            // The first open step overshoots to 1.5; once the listener sets editorShortSecond, the
            // animation bound to that flag below brings it back to 1.0.
            if (!composeView.editorShortSecond) {
                attr.transform(Scale(1.5f, 1.5f))
            } else {
                attr.transform(Scale(1.0f, 1.0f))
            }
            attr.animate(
                Animation.b(2.5f).delay(if (!composeView.editorShortSecond) 0.05f else 0f),
                composeView.editorShortSecond
            )
            attr.animate(
                Animation.c(0.2f, "closeTrans"),
                !composeView.editorStatus
            )
        } else {
            attr.opacity(0f)
            attr.animate(
                Animation.c(0.2f),
                !composeView.editorStatus
            )
            attr.absolutePosition(
                bottom = 0f,
                right = 0f
            )
            // This carries the openTransScale key, whose completion makes the listener set
            // editorShortSecond.
            attr.animate(
                Animation.c(0.15f, "openTransScale")
                    .delay(0.1f),
                !composeView.editorStatus
            )
            attr.transform(Scale(0.2f, 0.2f))
            attr.animate(
                Animation.c(0.2f),
                !composeView.editorStatus
            )
        }
    }
}
