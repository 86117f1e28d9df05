/*
 * Styles the type value text: centred on its row's cross axis, with a 14f font scaled by
 * scaleWithGear3 and the theme's heavyGray colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel

internal class EtfDepthInfoRow4ValueAttr(private val view: ETFDepthBaseInfoView,private val info: EtfDepthTabModel.Info) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(view.scaleWithGear3(14f))
        attr.color(view.theme.heavyGray)
        // The raw info.type is never set directly; it passes through view.formatEmptyValue before
        // it is shown.
        attr.text(view.formatEmptyValue(info.type))
    }
}
