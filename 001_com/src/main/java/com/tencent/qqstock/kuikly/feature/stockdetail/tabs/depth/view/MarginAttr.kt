/*
 * Returns a DivAttr block that gives a view 24-point left and right margins and stretches it
 * across its parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad

internal fun marginAttr(infoView: ETFDepthBaseInfoView): DivAttr.() -> Unit = {
    if (pagerData.isAppOnMac || pagerData.isAppOniPad) {
        // Mac and iPad pass both margins through scaleLimitedGear5, while other platforms use 24
        // unscaled.
        marginLeft(infoView.scaleLimitedGear5(24f))
        marginRight(infoView.scaleLimitedGear5(24f))
    } else {
        marginLeft(24f)
        marginRight(24f)
    }
    alignSelfStretch()
}
