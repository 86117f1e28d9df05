/*
 * Binds one news row by copying its index and model into the item view, along with shared page
 * state: task info, the full list, the session, read state and mute. It also routes the row's
 * events back to the page. A content click marks that news as read and checks it for feedback. A
 * feedback confirmation removes it and, if enabled, opens push through the bridge module. Video
 * playback records the playing item on the page.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.log.KLog
import com.tencent.qqstock.kuikly.module.TPPushModule
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.headline.view.YaoWenItemView
import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView

internal class YaoWenItemLambda(private val view: YaoWenPageView, private val index: Int, private val item: YaoWenItemModel) : Function1<YaoWenItemView, Unit> {
	override fun invoke(itemView: YaoWenItemView) {
        itemView.attr {
            taskInfo = view.taskInfo
            curIndex = index
            yaoWenItemModel = item
            yaoWenItemList = view.yaoWenItemList
            sessionId = view.sessionId
            hasRead = view.curNewHasRead(item)
            marketTopNum = view.marketTopNum
            isMute = view.attr.isMute
        }
        itemView.event {
            newsContentClick { newsId, _ ->
                view.markNewsHasRead(newsId)
                view.checkFeedbackNews(newsId)
            }
            feedbackConfirmBtnClick { newsId, isEnable ->
                KLog.d("feedback", "feedback confirm $newsId $isEnable")
                view.removeFeedbackNews(newsId)
                if (isEnable) {
                    (pager.acquireModule<TPPushModule>("KuiklyBridgePushModule")).openPush("news_feedback", false)
                    view.feedbackNewsEnable = false
                }
            }
            // The callback passes the view as a more general type, so it is cast back; a null
            // value stays null.
            onVideoPlay { yaoWenItemView ->
                view.curPlayingYaowenItem = yaoWenItemView as YaoWenItemView?
            }
        }
	}
}
