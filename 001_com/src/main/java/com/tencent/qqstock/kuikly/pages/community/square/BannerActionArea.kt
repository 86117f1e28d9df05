package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.feature.community.util.Query
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView
import com.tencent.qqstock.kuikly.shared.widget.image

internal class BannerActionArea(private val view: FeedBannerView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(bannerAttrs(view))
        divView.vif(bannerCondition(view)) {
            image(bannerImageAttrs(view))
        }
        // The click lambda reads feedsBanner when the click happens, so it sees the item bound to
        // the view at that moment.
        divView.event {
            click {
                // The report runs before any routing, so every click is tracked even when no
                // navigation follows; a null banner or vorder is written into the event name as
                // null.
                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    .trackCustomEvent("shequ.shequ_guangchang.feedsbanner_dianji_${view.attr.squareBannerItem.feedsBanner?.vorder}")

                // Route by banner type; otherwise fall back to the banner's plain URL
                if (view.attr.squareBannerItem.feedsBanner?.type == "post" && view.attr.squareBannerItem.feedsBanner?.id?.isNotBlank() == true) {
                    view.acquireModule<CalendarModule>("KRCalendarModule")
                        .newCalendarInstance().timeInMillis()
                    // The query carries nid from the banner id plus fixed belong and visible
                    // values, and its string form is put into p_url after comment-detail-detail?.
                    val query = Query()
                    // The !! depends on the check above, which passes only when the banner exists
                    // and has a non-blank id.
                    query.put("nid", view.attr.squareBannerItem.feedsBanner!!.id)
                    query.put("belong","hot")
                    query.put("visible", 1)

                    val extra = JSONObject()
                    extra.put("p_key","com.tencent.shy.commentSystem")
                    extra.put("p_url","comment-detail-detail?$query")

                    SubjectJumpUtils.jumpToUrl(
                        view.pager,
                        "qqstock://SHY",
                        extra
                    )
                    // The early return keeps the later type checks and the url fallback from also
                    // running.
                    return@click
                }
                if (view.attr.squareBannerItem.feedsBanner?.type == "topic" && view.attr.squareBannerItem.feedsBanner?.id?.isNotBlank() == true) {
                    val extra = JSONObject()
                    extra.put("p_key","com.tencent.shy.commentSystem")
                    // The topic id goes straight into the query string, so id 42 yields
                    // topic-topic?topicId=42.
                    extra.put("p_url","topic-topic?topicId=${view.attr.squareBannerItem.feedsBanner!!.id}")

                    SubjectJumpUtils.jumpToUrl(
                        view.pager,
                        "qqstock://SHY",
                        extra
                    )
                    return@click
                }
                if (view.attr.squareBannerItem.feedsBanner?.type == "news" && view.attr.squareBannerItem.feedsBanner?.id?.isNotBlank() == true) {
                    val extra = JSONObject()
                    extra.put("p_key","com.tencent.shy.news_zixuangu")
                    // News uses its own p_key and a fixed pathname, so id 7 gives
                    // index?id=7&pathname=community_square_entry.
                    extra.put("p_url","index?id=${view.attr.squareBannerItem.feedsBanner!!.id}&pathname=community_square_entry")
                    SubjectJumpUtils.jumpToUrl(
                        pager,
                        "qqstock://SHY",
                        extra
                    )
                    return@click
                }

                // Reached for any other type or a blank id; a missing banner or a blank url
                // means the click does nothing.
                if (!view.attr.squareBannerItem.feedsBanner?.url.isNullOrBlank()) {
                    // Both !! operators depend on the isNullOrBlank check just above.
                    view.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                        .openPage(view.attr.squareBannerItem.feedsBanner!!.url!!)
                }
            }
        }
    }
}
