/*
 * Builds a DivAttr block for a card that is centered in its parent, 300 wide, with the theme's
 * content-layer background and 4-point rounded corners.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad

internal fun cardAttr(infoView: ETFDepthBaseInfoView): DivAttr.() -> Unit = {
    alignSelfCenter()
    if (pagerData.isAppOnMac || pagerData.isAppOniPad) {
        // Mac and iPad pass the 300 width through scaleLimitedGear5, while other platforms use it
        // unscaled.
        width_2(infoView.scaleLimitedGear5(300f))
    } else {
        width_2(300f)
    }
    backgroundColor_2(infoView.theme.contentLayer)
    borderRadius(4f)
}
