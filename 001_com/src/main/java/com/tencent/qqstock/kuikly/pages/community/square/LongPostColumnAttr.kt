/*
 * Styles the long-post button from ctx.editorStatus. When the flag is true, the button fades in,
 * moves to 70 scaled units above the bottom-right corner and scales to 1.5, then back to 1. When
 * it is false, the button fades out, returns to the corner and shrinks to 0.2. The last opening
 * step depends on ctx.editorLongSecond, which only becomes true after "openTransFirst" completes.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class LongPostColumnAttr(private val ctx: SquareComposeView) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            width(ctx.scaleForDensity(60f))
            height(ctx.scaleForDensity(60f))
            allCenter()
            backgroundColor(Color(0xffff7b5a))
            // A radius of 30 on a 60-by-60 box makes the button a circle.
            borderRadius(ctx.scaleForDensity(30f))
            if (ctx.editorStatus) {
                opacity(1f)
                absolutePosition(bottom = ctx.scaleForDensity(70f), right = ctx.scaleForDensity(0f))
                animate(Animation.b(0.1f),ctx.editorStatus)
                transform(Scale(1.5f,1.5f))
                animate(Animation.b(0.1f,"openTransFirst").delay(0.05f),ctx.editorStatus)
                transform(Scale(1f,1f))
                animate(Animation.b(0.1f,"openTransSecond"),ctx.editorLongSecond)
            } else {
                opacity(0f)
                animate(Animation.c(0.2f), !ctx.editorStatus)
                absolutePosition(bottom = ctx.scaleForDensity(0f), right = ctx.scaleForDensity(0f))
                animate(Animation.c(0.15f).delay(0.1f), !ctx.editorStatus)
                transform(Scale(0.2f,0.2f))
                // The completion handler clears editorLongSecond when it sees this key.
                animate(Animation.c(0.2f,"closeTrans"),!ctx.editorStatus)
            }
        }
    }
}
