/*
 * Styles the card's outer container as a vertical column filled with the view theme's contentLayer
 * color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivAttr

internal class DisclosureColumnAttr(private val view: USEarningsDisclosureView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
            backgroundColor(view.theme.contentLayer)
        }
    }
}
