/*
 * Styles a div as a vertical column filled with the holder view's contentLayer theme color, which
 * is read each time the block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal class ContentLayerAttr(
    private val view: USBriefStockHolderView,
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(view.theme.contentLayer)
    }
}
