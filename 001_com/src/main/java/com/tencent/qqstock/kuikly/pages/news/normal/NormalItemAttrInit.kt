/*
 * Fills a news row's attributes: the item itself, and whether ctx.curNewHasRead reports that item
 * as read.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItemViewAttr
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalItemAttrInit(val item: NormalListItem, val ctx: NormalPageView): ((NormalItemViewAttr) -> Unit) {
    override fun invoke(attr: NormalItemViewAttr) {
        attr.newsItem = item
        attr.hasRead = ctx.curNewHasRead(item)
    }
}
