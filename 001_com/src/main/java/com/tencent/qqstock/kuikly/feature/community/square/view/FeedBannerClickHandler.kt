/*
 * Reports a banner tap, then routes by the banner's type in the order post, topic, news. Each of
 * these jumps to an SHY page through SubjectJumpUtils with a p_key and a p_url. A typed branch
 * applies only when the id is non-blank. Otherwise control falls through to opening the banner's
 * url with the router module.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.util.Query
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

/**
 * 横幅点击：上报后按类型跳转到帖子、话题、资讯，否则打开链接
 */
internal class FeedBannerClickHandler(

    private val event: DivEvent,

    private val banner: FeedBannerView

) : (ClickParams) -> Unit {

    override fun invoke(click: ClickParams) {

        val module = event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")

        // The event name ends with vorder, and a null feedsBanner puts the text null there. The
        // report is sent before any jump is tried.
        module.trackCustomEvent("shequ.shequ_guangchang.feedsbanner_dianji_${banner.attr.squareBannerItem.feedsBanner?.vorder}")

        // A post whose id is null or blank skips this branch and can end at the url fallback.
        if (banner.attr.squareBannerItem.feedsBanner?.type == "post" && !banner.attr.squareBannerItem.feedsBanner?.id.isNullOrBlank()) {

            (banner.acquireModule<CalendarModule>("KRCalendarModule"))
                .newCalendarInstance()

                .timeInMillis()

            val query = Query()

            // The guard above ensured that feedsBanner and its id are non-null, so the not-null
            // assertions hold here.
            query.put("nid", banner.attr.squareBannerItem.feedsBanner!!.id)
            query.put("belong", "hot")
            query.put("visible", 1)

            val params = JSONObject()

            params.put("p_key", "com.tencent.shy.commentSystem")

            // The path is joined with the query's string form, which carries nid, belong and
            // visible.
            params.put("p_url", "comment-detail-detail?${query}")

            SubjectJumpUtils.jumpToUrl(banner.pager, "qqstock://SHY", params)

            return
        }

        if (banner.attr.squareBannerItem.feedsBanner?.type == "topic" && !banner.attr.squareBannerItem.feedsBanner?.id.isNullOrBlank()) {

            SubjectJumpUtils.jumpToUrl(
                banner.pager,
                "qqstock://SHY",
                JSONObject().apply {

                    put("p_key", "com.tencent.shy.commentSystem")

                    put("p_url", "topic-topic?topicId=${banner.attr.squareBannerItem.feedsBanner!!.id}")
                }
            )

            return
        }

        if (banner.attr.squareBannerItem.feedsBanner?.type == "news" && !banner.attr.squareBannerItem.feedsBanner?.id.isNullOrBlank()) {

            val params = JSONObject()

            params.put("p_key", "com.tencent.shy.news_zixuangu")

            params.put("p_url", "index?id=${banner.attr.squareBannerItem.feedsBanner!!.id}&pathname=community_square_entry")

            SubjectJumpUtils.jumpToUrl(event.pager, "qqstock://SHY", params)

            return
        }

        // This is reached only when no typed branch returned. A null or blank url leaves the tap
        // with just the report.
        if (!banner.attr.squareBannerItem!!.feedsBanner?.url.isNullOrBlank()) {

            (banner.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")).openPage(banner.attr.squareBannerItem!!.feedsBanner!!.url!!)

        }

    }

}
