/*
 * Applies density-scaled spacing to a div through scaleForDensity: 12 of top padding and 6 of
 * bottom margin.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 模块padding
 *
 */
internal class SubjectPaddingAttr(
    private val ctx: SubjectComposeView,
) :
    (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingTop(ctx.scaleForDensity(12f))
        attr.marginBottom(ctx.scaleForDensity(6f))
    }
}
