/*
 * Styles a card container by setting density-scaled padding of 10 and the theme's card background
 * color on a DivAttr.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SubjectCardAttrBlock(private val ctx: SubjectComposeView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.padding(ctx.scaleForDensity(10f))
        attr.backgroundColor(ctx.theme.card)
    }
}
