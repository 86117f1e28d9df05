/*
 * Attribute setup for the summary header container: stretched across the parent, with children
 * stacked in a column and the theme's content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/** FenJiaDaDanPage 内部组件 — SummaryHeaderAttr */
internal class SummaryHeaderAttr(private val page: FenJiaDaDanPage) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
    p1.alignSelfStretch()
    p1.flexDirectionColumn()
    p1.backgroundColor(page.theme.contentLayer)
    }
}
