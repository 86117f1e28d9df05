/*
 * Fills one row's attributes from the page and from that row's own index and model. Every item
 * view therefore shares the page's list, session, reporter, mute state and preplay item.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.headline.view.YaoWenItemViewAttr

internal class YaoWenPageViewItemAttr(
    private val page: YaoWenPageView,
    private val index: Int,
    private val item: YaoWenItemModel,
) : Function1<YaoWenItemViewAttr, Unit> {

    override fun invoke(it: YaoWenItemViewAttr) {
        it.taskInfo = page.taskInfo
        it.curIndex = index
        it.yaoWenItemModel = item
        it.yaoWenItemList = page.yaoWenItemList
        it.sessionId = page.sessionId
        // The read state is worked out per item by the page each time this block runs.
        it.hasRead = page.curNewHasRead(item)
        it.marketTopNum = page.marketTopNum
        // Mute comes from the page's own attr, so all rows follow the page-level setting.
        it.isMute = page.attr.isMute
        it.relatedStockReporter = page.relatedStockReporter
        it.prePlayVideoItem = page.prePlayVideoItem
    }
}
