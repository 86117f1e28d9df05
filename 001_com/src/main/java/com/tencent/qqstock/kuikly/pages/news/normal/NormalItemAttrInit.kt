package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.pages.news.normal.view.NormalItemViewAttr
import unnamed.NormalListItem

/**
 * Binds one feed item; read state comes from the page so revisits render as read.
 */
private class NormalItemAttrInit(val item: NormalListItem, val ctx: NormalPageView): ((NormalItemViewAttr) -> Unit) {
    override fun invoke(attr: NormalItemViewAttr) {
        attr.setNewsItem(item)
        attr.setHasRead(ctx.curNewHasRead(item))
    }
}
