package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * UI: FenJiaDetailPage
 * - 功能: 导航栏区域：alignSelfStretch, Column, backgroundColor
 * - 类型: View Attr
 */
internal class NavigationBarAttr(
    private val page: FenJiaDetailPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Stretches across the parent and stacks the status bar spacer above the title row;
        // background follows the theme.
        attr.alignSelfStretch()
        attr.flexDirectionColumn()
        attr.backgroundColor(page.theme.contentLayer)
    }
}
