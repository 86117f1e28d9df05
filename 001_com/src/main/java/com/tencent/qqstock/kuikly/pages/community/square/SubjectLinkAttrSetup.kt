/*
 * Styles a subject link card with height 60, top margin 8, bottom margin 6 and corner radius 4,
 * all scaled for density, on the theme's card colour.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectLinkViewAttr

internal class SubjectLinkAttrSetup(private val ctx: SubjectComposeView) : (SubjectLinkViewAttr) -> Unit {
    override fun invoke(attr: SubjectLinkViewAttr) {
        attr.height(ctx.scaleForDensity(60f))
        attr.marginTop(ctx.scaleForDensity(8f))
        attr.marginBottom(ctx.scaleForDensity(6f))
        attr.backgroundColor(ctx.theme.card)
        attr.borderRadius(ctx.scaleForDensity(4f))
        // Reads subjectItem, not squareSubjectItem; it must be non-null.
        attr.subjectItem = ctx.attr.subjectItem!!
    }
}
