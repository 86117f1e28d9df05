/*
 * Lays the detail row out horizontally with its items centered vertically, stretched across the
 * parent's cross axis, with a 16f height and a 4f top margin, both density-scaled.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class Lv2DetailRowAttr(private val ctx: Lv2DelegateQueueCardView) : Function1<DivAttr, Unit> {

    override fun invoke(attr: DivAttr) {

        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.height(ctx.scaleForDensity(16f))
        attr.marginTop(ctx.scaleForDensity(4f))

    }

}
