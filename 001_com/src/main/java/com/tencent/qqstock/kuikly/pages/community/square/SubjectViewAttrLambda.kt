/*
 * Styles a thin strip with a height, a flex growth of 1 and a theme color chosen from two ARGB
 * values.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectViewAttrLambda(
    private val ctx: SubjectComposeView,
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        // The 6 is scaled by screen density, so the final height depends on the device.
        it.height(ctx.scaleForDensity(6f))
        it.flex(1f)
        it.backgroundColor(ctx.theme.color(0xFFF0F1F5, 0xFF000000))
    }
}
