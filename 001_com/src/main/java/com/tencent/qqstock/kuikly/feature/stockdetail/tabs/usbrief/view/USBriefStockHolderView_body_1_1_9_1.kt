/*
 * Gives the divider a fixed 6f height, not scaled like the 14f text sizes, and fills it with the
 * theme's background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal class USBriefStockHolderView_body_1_1_9_1(
    private val view: USBriefStockHolderView
) : Function1<DivAttr, Unit> {

    override fun invoke(attr: DivAttr) {
        attr.height(6f)
        attr.backgroundColor(view.theme.background)
    }
}
