/*
 * Styles the round 60-unit editor button and drives its animations from editorStatus and
 * editorShortSecond. While editorStatus is true, the button is opaque and sits at bottom 140. Its
 * scale is 1.5 until editorShortSecond is set, then 1. While editorStatus is false, it is
 * transparent, back at the corner and scaled to 0.2. The "closeTrans" and "openTransScale" keys
 * tag animation completions so SquareEditorAnimationHandler can toggle editorShortSecond.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareEditorButtonStyleAttr(private val view : SquareComposeView) : (DivAttr) -> Unit{
    override fun invoke(attr: DivAttr) {
        attr.width(view.scaleForDensity(60f))
        attr.height(view.scaleForDensity(60f))
        attr.allCenter()
        attr.backgroundColor(view.theme.primary)
        attr.borderRadius(view.scaleForDensity(30f))
        if(view.editorStatus){
            attr.opacity(if (view.editorStatus) 1f else 0f)
            attr.absolutePosition(
                bottom = if (view.editorStatus) 140f else 0f,
                right = 0f,
            )
            attr.animate(Animation.b(0.1f), view.editorStatus)
            // First stage uses scale 1.5 with a 0.05 delay. Once the completion handler sets
            // editorShortSecond, it switches to scale 1 with no delay.
            if(!view.editorShortSecond){
                attr.transform(Scale(1.5f, 1.5f))
            } else {
                attr.transform(Scale(1f, 1f))
            }
            attr.animate(
                Animation.b(2.5f).delay(if(!view.editorShortSecond) 0.05f else 0f),
                view.editorShortSecond
            )
            attr.animate(Animation.c(0.2f, "closeTrans"), !view.editorStatus)
        } else {
            // Each property here is animated keyed on !editorStatus, so the change back to the
            // corner plays when editorStatus turns false.
            attr.opacity(0f)
            attr.animate(Animation.c(0.2f), !view.editorStatus)
            attr.absolutePosition(bottom = 0f, right = 0f)
            attr.animate(Animation.c(0.15f, "openTransScale").delay(0.1f), !view.editorStatus)
            attr.transform(Scale(0.2f, 0.2f))
            attr.animate(Animation.c(0.2f), !view.editorStatus)
        }
    }
}
