/*
 * Styles the Guben section container: children stacked vertically on the theme's contentLayer
 * background, with relative positioning.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr

internal class BjGubenSectionAttr(
    private val page: QSStockDetailBJBriefTabPage,
): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(page.theme.contentLayer)
        attr.positionRelative()
    }
}
