/*
 * Paints a container in the theme's content-layer color. The page extension returns this object as
 * the page body's attribute block.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.base.ContainerAttr

internal class NewsPageContentBackground(private val ctx: NewsPage) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}

internal fun NewsPage.bodyAttr(): ContainerAttr.() -> Unit = NewsPageContentBackground(this)
