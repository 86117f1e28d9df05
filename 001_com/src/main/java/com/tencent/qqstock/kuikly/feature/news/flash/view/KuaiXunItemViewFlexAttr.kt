/*
 * Styles a container as a horizontal row with centered cross-axis alignment, and gives it
 * density-scaled margins of 12 above and 16 below.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class KuaiXunItemViewFlexAttr(private val ctx: KuaiXunItemView) : Function1<DivAttr, Unit> {
public override fun invoke(attr: DivAttr): Unit {
    attr.flexDirectionRow()
    attr.alignItemsCenter()
    attr.marginTop(ctx.scaleForDensity(12f))
    attr.marginBottom(ctx.scaleForDensity(16f))
}
}
