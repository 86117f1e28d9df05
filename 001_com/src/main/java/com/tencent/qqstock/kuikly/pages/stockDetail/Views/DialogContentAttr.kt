/*
 * Styles the dialog's content box: centred, with the theme's contentLayer background and 4-unit
 * rounded corners.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.isFold
import com.tencent.qqstock.kuikly.common.isPad
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DialogContentAttr(private val view: ETFDepthBaseInfoView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfCenter()
        // On pads and foldables the 300-unit width is scaled by scaleLimitedGear5; on any other
        // device it stays a plain 300.
        if (isPad(attr.pagerData) || isFold(attr.pagerData)) {
            attr.width(view.scaleLimitedGear5(300f))
        } else {
            attr.width(300f)
        }
        attr.backgroundColor(view.theme.contentLayer)
        attr.borderRadius(4f)
    }
}
