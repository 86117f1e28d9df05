/*
 * Styles the list to fill the remaining space with flex 1 and use the theme's content-layer
 * background, with no scroll indicator.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.ListAttr

internal class ZiXuanPageViewBody1_3_1_2(private val ctx: ZiXuanPageView) : ((ListAttr) -> Unit) {
    override fun invoke(listAttr: ListAttr) {
        listAttr.flex(1f)
        listAttr.backgroundColor(ctx.theme.contentLayer)
        listAttr.showScrollerIndicator(false)
    }
}
