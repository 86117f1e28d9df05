/*
 * Sets a container's background to the page theme's contentLayer colour, the same colour the tabs
 * bar uses.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsPageContainerBackground(private val ctx: NewsPage) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.backgroundColor(ctx.theme.contentLayer) //背景色
    }
}
