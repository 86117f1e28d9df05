/*
 * Sizes the page content container to the pager's page view width and height. It stacks children
 * vertically and fills the background with the theme's content layer colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * 页面内容容器属性
 * - 尺寸使用 pagerData.pageViewWidth/Height
 * - backgroundColor 使用主题色
 */
internal class PageContentAttr(
    private val page: FenJiaDaDanPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(attr.pagerData.pageViewWidth)
        attr.height(attr.pagerData.pageViewHeight)
        attr.flexDirectionColumn()
        attr.backgroundColor(page.theme.contentLayer)
    }
}
