package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItemViewAttr
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

/**
 * Binds one feed item; read state comes from the page so revisits render as read.
 */
private class NormalItemAttrInit(val item: NormalListItem, val ctx: NormalPageView): ((NormalItemViewAttr) -> Unit) {
    override fun invoke(attr: NormalItemViewAttr) {
        attr.setNewsItem(item)
        attr.setHasRead(ctx.curNewHasRead(item))
    }
}
