/*
 * Styles a container as a horizontal row with density-scaled outer spacing: 12 above and 16 below,
 * before scaling.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunRowAttr(
    private val ctx: KuaiXunItemView
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        // For a row, this centres the children on the vertical axis.
        attr.alignItemsCenter()
        attr.marginTop(ctx.scaleForDensity(12f))
        attr.marginBottom(ctx.scaleForDensity(16f))
    }
}
