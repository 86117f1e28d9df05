/*
 * Inserts the first item of a feedback result into the page's news list just after the news
 * matching cacheFeedbackNewsOriginId. It first reports a tracking event chosen by allowFirst and
 * an exposure event, then keeps mRecommendIndex and the recommendCountDown values in step with the
 * shifted list.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenResult
import com.tencent.qqstock.kuikly.feature.news.headline.util.YaoWenReportUtils
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService
import com.tencent.qqstock.kuikly.module.TPReportModule

class RecommendedNewsHandler(
    private val pageView: YaoWenPageView,
    private val cacheFeedbackNewsOriginId: String,
    private val allowFirst: Boolean,
) : (YaoWenResult) -> Unit {
    override fun invoke(yaoWenResult: YaoWenResult) {
        // A failed or empty result leaves the list untouched.
        if (yaoWenResult.retCode != 0 || yaoWenResult.yaoWenItemList.size <= 0) {
            return
        }

        val index = pageView.indexOfNews(pageView.yaoWenItemList, cacheFeedbackNewsOriginId)
        // A negative index only gets past this point when allowFirst is set; the item then goes in
        // at index + 1, so index -1 puts it at the head of the list.
        if (index < 0 && !allowFirst) {
            return
        }

        if (allowFirst) {
            (pageView.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                "news.zixuntab_yaowentab.feedback_from_app_boot_brow",
                hashMapOf("newsId" to cacheFeedbackNewsOriginId),
            )
        } else {
            (pageView.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                "news.zixuntab_yaowentab.feedback_from_news_back_brow",
                hashMapOf("newsId" to cacheFeedbackNewsOriginId),
            )
        }

        // Only the first returned item is normalized and used, and isRecommended marks it as the
        // inserted recommendation.
        val normalizedRecommend = NewsTabService.normalizeYaoWenItems(arrayListOf(yaoWenResult.yaoWenItemList[0]))
        val recommend = normalizedRecommend[0]
        recommend.isRecommended = true
        YaoWenReportUtils.reportExposureData(
            pageView.pager,
            "news.zixuntab_yaowentab.news_yaowen_feedback_exposure",
            2,
            recommend.id,
            (index + 1).toString(),
            2,
            recommend.flow_id.ifEmpty { "error_click_flow" },
            recommend.recall_type.ifEmpty { "error_click_recall" },
            null,
            null,
            hashMapOf(
                "newid" to recommend.id,
                "columnid" to "stock_yaowen_v2",
                "articletype" to recommend.type,
                "report_info" to recommend.extraInfo.abTestReportInfo.ifEmpty { "" },
                "attrIndex" to index,
            ),
            recommend.type.toString(),
        )
        // Insert the recommended item right after the news it was fed back from
        pageView.yaoWenItemList.add(index + 1, recommend)
        // With no anchor news there is no position to shift and no countdown to inherit.
        if (index < 0) {
            return
        }

        // The insertion pushes every later item down by one, so a recommend index after the anchor
        // moves with them; Int.MAX_VALUE is left as it is.
        if (pageView.mRecommendIndex != Int.MAX_VALUE && pageView.mRecommendIndex > index) {
            pageView.mRecommendIndex += 1
        }
        val target = pageView.yaoWenItemList[index]
        // The recommendation inherits the anchor's countdown minus one, so 3 gives 2; an anchor at
        // 1 drops to 0 and the new item also gets 0.
        recommend.recommendCountDown = target.recommendCountDown - 1
        if (target.recommendCountDown == 1) {
            target.recommendCountDown = 0
        }
    }
}
