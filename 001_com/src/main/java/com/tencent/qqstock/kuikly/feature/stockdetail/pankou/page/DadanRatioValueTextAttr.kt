/*
 * Shows the page's dadanRatio as text at scaled size 12 in heavyGray; the value is read from the
 * page each time this attr block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class DadanRatioValueTextAttr(private val ctx: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(ctx.dadanRatio)
        attr.fontSize(ctx.scaleForView(12f))
        attr.color(ctx.theme.heavyGray)
    }
}
