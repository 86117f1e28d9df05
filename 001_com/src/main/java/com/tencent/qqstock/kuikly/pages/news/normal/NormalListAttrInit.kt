/*
 * Sets up the news list: no scroll indicator, flex 1 so it takes the remaining space along its
 * parent's main axis, and the theme's contentLayer background.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.ListAttr
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

private class NormalListAttrInit(val ctx: NormalPageView) : ((ListAttr) -> Unit) {
    override fun invoke(attr: ListAttr) {
        attr.showScrollerIndicator(false)
        attr.flex(1F)
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}
