/*
 * Sets the size, transform and opacity of the bag's outer div from the redbag's animationStarted
 * flag, with animationStarted passed along to the animation. The 270 by 370 size before density
 * scaling matches the content layer and the image, so the three nested layers share one box.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.base.Translate
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RedbagAnimatedAttr(private val redbag: Redbag) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width_2(redbag.scaleForDensity(270f))
        attr.height_2(redbag.scaleForDensity(370f))
        attr.a(2)
        // Once the animation starts, the bag grows and fades out
        if (redbag.animationStarted) {
            // Started branch: scale 1.5 on both axes, so the 270 by 370 box renders at 405 by 555
            // before density scaling.
            attr.a(translate = Translate(0f, 1f), scale = Scale(1.5f, 1.5f))
            attr.opacity_2(0.0f)
        } else {
            attr.a(translate = Translate(0f, 0f), scale = Scale(1f, 1f))
            attr.opacity_2(1f)
        }
        attr.animation_2(Animation.a(0.5f), redbag.animationStarted)
    }
}
