/*
 * Gives the icon container 2f of density-scaled padding on the left and on the right, so the
 * tappable div is a little wider than the glyph.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class Lv2DetailLinkPaddingAttr(private val ctx: Lv2DelegateQueueCardView) : Function1<DivAttr, Unit> {

    override fun invoke(attr: DivAttr) {

        attr.paddingLeft(ctx.scaleForDensity(2f))
        attr.paddingRight(ctx.scaleForDensity(2f))

    }

}
