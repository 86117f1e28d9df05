/*
 * Sets the news list's fixed look: scroll indicator hidden, flex 1 so it fills the remaining
 * space, and the theme's content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.views.ListAttr

internal class HangYeListAttrConfig(private val ctx: HangYePageView) :
    (ListAttr) -> Unit {

    override operator fun invoke(attr: ListAttr) {
        with(ctx) {
            attr.showScrollerIndicator(false)
            attr.flex(1f)
            attr.backgroundColor(theme.contentLayer)
        }
    }
}
