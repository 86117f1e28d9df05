/*
 * Fills a row's attributes from its news item and from the page's record of read items.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItemViewAttr

internal class NormalPageViewBody111211(
    private val item: NormalListItem,
    private val page: NormalPageView
) : Function1<NormalItemViewAttr, Unit> {
    override operator fun invoke(attr: NormalItemViewAttr) {
        attr.newsItem = item
        // Read state is looked up on every attribute pass, so a later markNewsHasRead call is
        // reflected here.
        val hasRead =  page.curNewHasRead(item)
        attr.hasRead = hasRead
    }
}
