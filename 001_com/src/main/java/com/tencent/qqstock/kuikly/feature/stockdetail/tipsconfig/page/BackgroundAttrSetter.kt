/*
 * Gives the page's root container the theme's background colour and a column flex direction, so
 * its children stack from top to bottom.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.base.ContainerAttr

/**
 * 根容器样式配置器
 */
internal class BackgroundAttrSetter(
    private val page: QSStockDetailTipsConfigPage
) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.backgroundColor(page.theme.background)
        attr.flexDirectionColumn()
    }
}
