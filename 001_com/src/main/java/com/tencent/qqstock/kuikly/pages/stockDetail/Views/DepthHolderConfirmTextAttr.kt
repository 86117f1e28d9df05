/*
 * Styles the confirm label with fixed text, an 18 font size scaled by scaleWithGear3, weight 600,
 * centered alignment and the view theme's primary color.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderConfirmTextAttr(): TextAttr.() -> Unit =
    {
        text("我知道了")
        fontSize(scaleWithGear3(18f))
        fontWeight600()
        color(this@DepthHolderConfirmTextAttr.theme.primary)
        textAlignCenter()
        alignSelfCenter()
    }
