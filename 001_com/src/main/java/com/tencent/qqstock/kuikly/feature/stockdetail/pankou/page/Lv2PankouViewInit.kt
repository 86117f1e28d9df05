/*
 * Sets up the Level2 pankou module view. Lv2PankouModuleAttr supplies its attributes and
 * Lv2PankouEventInit supplies its event handlers, and both are bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs.Lv2PankouModuleView

/** FenJiaDaDanPage 内部组件 — Lv2PankouViewInit */
internal class Lv2PankouViewInit(private val page: FenJiaDaDanPage) : (Lv2PankouModuleView) -> Unit {
    override fun invoke(p1: Lv2PankouModuleView) {
    p1.attr(Lv2PankouModuleAttr(page))
    p1.event(Lv2PankouEventInit(page))
    }
}
