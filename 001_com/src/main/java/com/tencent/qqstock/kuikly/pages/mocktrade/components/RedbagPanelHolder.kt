/*
 * Wrapper div that RedbagPanelHolderAttr styles; its single child is the RedbagPanel holding the
 * background image and the empty child.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RedbagPanelHolder(private val redbag: Redbag) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RedbagPanelHolderAttr(redbag))
        view.View(RedbagPanel(redbag))
    }
}
