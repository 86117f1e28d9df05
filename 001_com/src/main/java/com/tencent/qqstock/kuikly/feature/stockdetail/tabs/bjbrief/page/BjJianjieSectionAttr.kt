/*
 * Styles a section container to stack its children vertically on the page theme's contentLayer
 * background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr

internal class BjJianjieSectionAttr(private val page: QSStockDetailBJBriefTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(page.theme.contentLayer)
    }
}
