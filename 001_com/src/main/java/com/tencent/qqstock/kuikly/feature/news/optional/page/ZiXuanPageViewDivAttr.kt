/*
 * Builds the empty-state container attributes: it takes the remaining space at the page width,
 * centers its content, and uses the theme's content-layer background colour.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.DivAttr

internal fun ZiXuanPageViewDivAttr(ctx: ZiXuanPageView): DivAttr.() -> Unit {
    return {
        flex(1f)
        width(pagerData.pageViewWidth)
        alignItemsCenter()
        justifyContentCenter()
        backgroundColor(ctx.theme.contentLayer)
    }
}
