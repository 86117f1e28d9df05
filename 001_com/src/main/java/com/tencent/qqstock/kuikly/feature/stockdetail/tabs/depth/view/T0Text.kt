/*
 * Returns a TextAttr block that shows the fixed label "T+0" at weight 600 in heavy gray, with its
 * 18 font size passed through scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal fun t0Text(infoView: ETFDepthBaseInfoView): TextAttr.() -> Unit = {
    text("T+0")
    fontSize(infoView.scaleWithGear3(18f))
    fontWeight600()
    color(infoView.theme.heavyGray)
}
