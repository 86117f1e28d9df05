/*
 * Paints a container with the current page theme's background color and stacks its children in a
 * column, reading the theme each time it runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.base.ContainerAttr

/**
 * Page container attributes: theme background and column layout.
 */
internal class BodyBackgroundAttr(
    private val page: QSStockTipsSettingPage,
) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.backgroundColor(page.theme.background)
        attr.flexDirectionColumn()
    }
}
