/*
 * Builds the panel in this order: RedbagPanelAttr styles the div, RedbagBackgroundImage adds the
 * background image, and EmptyPanelChild adds a child div whose attributes stay unchanged.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class RedbagPanel(private val redbag: Redbag) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RedbagPanelAttr(redbag))
        view.addImage(RedbagBackgroundImage(redbag))
        view.View(EmptyPanelChild)
    }
}
