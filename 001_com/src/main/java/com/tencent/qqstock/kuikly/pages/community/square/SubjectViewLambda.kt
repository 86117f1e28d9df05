/*
 * Applies the strip styling to a div, with the compose view supplying the density and the theme.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectViewLambda(
    private val ctx: SubjectComposeView,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(SubjectViewAttrLambda(ctx))
    }
}
