/*
 * Styles a label with a 0.7 solid border whose color ctx.theme.color picks from two given colors.
 * It also gets a corner radius of 2, padding of 4 on both sides, padding of 1 on top and 0.5
 * below, and a right margin of 9 before the next label, all density-scaled.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class KuaiXunItemViewLabelAttr(private val ctx: KuaiXunItemView) : Function1<DivAttr, Unit> {
public override fun invoke(attr: DivAttr): Unit {
    attr.border(Border(0.7f, BorderStyle.SOLID, ctx.theme.color(0xFFDCDFE6, 0xFF293140)))
    attr.borderRadius(ctx.scaleForDensity(2f))
    attr.paddingLeft(ctx.scaleForDensity(4f))
    attr.paddingRight(ctx.scaleForDensity(4f))
    attr.paddingTop(ctx.scaleForDensity(1f))
    attr.paddingBottom(ctx.scaleForDensity(0.5f))
    attr.marginRight(ctx.scaleForDensity(9f))
}
}
