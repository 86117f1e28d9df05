/*
 * Renders each headline item in the lazy list and routes its events back to the page. Attributes
 * come from YaoWenPageViewItemAttr, built from the page, the loop index and the item model.
 * Content clicks update read and feedback state before reporting. A feedback confirmation removes
 * the item and may open push settings. Video playback records the playing view and its model on
 * the page.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.qqstock.kuikly.feature.news.headline.view.YaoWenItemView
import com.tencent.qqstock.kuikly.feature.news.headline.view.yaoWenItem
import com.tencent.qqstock.kuikly.module.TPPushModule

/**
 * 要闻 item 列表循环体
 */
internal class YaoWenItemLoopBody(private val page: YaoWenPageView) :
    (
        com.tencent.kuikly.core.directives.LazyLoopDirectivesView<com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel>,
        com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel,
        Int,
        Int
    ) -> Unit {

    override fun invoke(
        forLoopView: com.tencent.kuikly.core.directives.LazyLoopDirectivesView<com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel>,
        item: com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel,
        index: Int,
        count: Int
    ) {
        forLoopView.yaoWenItem {
            attr(YaoWenPageViewItemAttr(page, index, item))
            event {
                newsContentClick { id, read ->
                    if (!read) {
                        page.markNewsHasRead(id)
                        page.checkFeedbackNews(id)
                    }
                    page.judgeToReport(true)
                }
                feedbackConfirmBtnClick { id, check ->
                    KLog.d("feedback", "feedback confirm $id $check")
                    // The item is removed whether or not check is set. Only a checked confirmation
                    // opens push and turns feedbackNewsEnable off.
                    page.removeFeedbackNews(id)
                    if (check) {
                        pager.acquireModule<TPPushModule>("KuiklyBridgePushModule")
                            .openPush("news_feedback", false)
                        page.feedbackNewsEnable = false
                    }
                }
                onVideoPlay { item ->
                    page.curPlayingYaowenItem = item as YaoWenItemView?
                    page.prePlayVideoItem = page.curPlayingYaowenItem?.getViewAttr()?.yaoWenItemModel
                }
            }
        }
    }
}
