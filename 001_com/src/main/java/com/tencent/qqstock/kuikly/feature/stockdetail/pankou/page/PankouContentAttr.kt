/*
 * Attribute setup for the pankou content container: it stretches the container along the parent's
 * cross axis and fills it with the theme's content-layer color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/** FenJiaDaDanPage 内部组件 — PankouContentAttr */
internal class PankouContentAttr(private val page: FenJiaDaDanPage) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
    p1.alignSelfStretch()
    p1.backgroundColor(page.theme.contentLayer)
    }
}
