/*
 * Gives a DividerView the theme's lightDivider background through backgroundColor_2 whenever the
 * builder is invoked.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.qqstock.kuikly.widget.basic.DividerView

class ShareDivider(
    private val ctx: QSShareView
): ((DividerView) -> Unit) {

    override fun invoke(divider: DividerView) {
        divider.attr {
            backgroundColor_2(ctx.theme.lightDivider)
        }
    }
}
