/*
 * Styles the cancel area as a DivAttr builder, with 16 padding scaled for density and its children
 * centred.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class ShareCancelAttr(
    private val ctx: QSShareView,
): ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.padding(ctx.scaleForDensity(16f))
        attr.allCenter()
    }
}
