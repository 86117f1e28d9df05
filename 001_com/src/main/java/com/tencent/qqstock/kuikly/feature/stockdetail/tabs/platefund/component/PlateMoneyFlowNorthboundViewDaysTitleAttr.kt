/*
 * Styles the selector's label text as bold, sized through scaleLimitedGear5 from 16 and colored by
 * the view's titleColor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PlateMoneyFlowNorthboundViewDaysTitleAttr(private val view: PlateMoneyFlowNorthboundView)  : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        // The text is the title of currentDaysType, so the label shows whichever days type the
        // view holds when the attr runs.
        attr.text(view.currentDaysType.title)
        attr.fontSize(view.scaleLimitedGear5(16f))
        attr.fontWeightBold()

        attr.color(view.titleColor())
    }

}
