/*
 * Renders one headline feed entry by choosing a child view from the item model's fields, and turns
 * a click on it into navigation plus analytics reports. body() tests the model in a fixed order:
 * top flag, image display mode, the normal type set, the video type set, then the splitter flag.
 * It builds only the first child that matches. Each mainItemClick handler calls goNewsDetail() and
 * then passes the item id to the parent through the view's event handler. goNewsDetail() picks a
 * target page from articletype and special_type, packs its parameters into a JSON object,
 * url-encodes that through the cryption module and hands the resulting route to the router module.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.headline.util.YaoWenReportUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

/**
 * Each instance shows the single model held in attr. The surrounding list supplies the full item
 * list, index, read flag, mute flag and session data through attr.
 */
class YaoWenItemView: ComposeView<YaoWenItemViewAttr, YaoWenItemViewEvent>() {
    private val tag = "YaoWenItem"
    /**
     * Only the ref callback of the VideoItem branch sets this, so it stays uninitialized for rows
     * that never render as video. Reading an unset lateinit throws, so every reader checks
     * isInitialized first.
     */
    internal lateinit var mVideoItemRef: ViewRef<VideoItemView>

    override fun createEvent(): YaoWenItemViewEvent {
        return YaoWenItemViewEvent()
    }

    override fun createAttr(): YaoWenItemViewAttr {
        return YaoWenItemViewAttr()
    }
    /**
     * Branches are evaluated in order and the first true one wins. An item with is_top 1 and type
     * 7 renders as YaoWenTopThree, never as VideoItem, and mVideoItemRef is then left unset. If no
     * condition holds, nothing is rendered.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            vif({
                ctx.attr.yaoWenItemModel.is_top == 1
            }) {
                YaoWenTopThree {
                    attr {
                        yaoWenItemModel = ctx.attr.yaoWenItemModel
                        curIndex = ctx.attr.curIndex
                        marketTopNum = ctx.attr.marketTopNum
                        hasRead = ctx.attr.hasRead
                    }

                    event {
                        // Navigation runs before the parent handler. The second argument false
                        // marks this as a non-video click; only the VideoItem branch passes true.
                        mainItemClick {
                            ctx.goNewsDetail()
                            ctx.event.newsContentClickHandler?.invoke(ctx.attr.yaoWenItemModel.id, false)
                        }
                    }
                }
            }
            velse {
                vif({
                    // Reached only when is_top is not 1. Any image display mode above 1, for
                    // example 2, uses the large layout whatever the type.
                    ctx.attr.yaoWenItemModel.img_display_mode > 1
                }) {
                    BigItem {
                        attr {
                            yaoWenItemModel = ctx.attr.yaoWenItemModel
                            curIndex = ctx.attr.curIndex
                            hasRead = ctx.attr.hasRead
                        }
                        event {
                            mainItemClick {
                                ctx.goNewsDetail()
                                ctx.event.newsContentClickHandler?.invoke(ctx.attr.yaoWenItemModel.id, false)
                            }
                        }
                    }
                }
                velseif({
                    // A null-safe type check. NewsItem is the only branch that receives the whole
                    // list and the related-stock reporter. It is also the only one that forwards
                    // feedback confirmations, and those skip goNewsDetail.
                    ctx.isNormalItem(ctx.attr.yaoWenItemModel)
                }) {
                    NewsItem {
                        attr {
                            yaoWenItemList = ctx.attr.yaoWenItemList
                            yaoWenItemModel = ctx.attr.yaoWenItemModel
                            curIndex = ctx.attr.curIndex
                            hasRead = ctx.attr.hasRead
                            relatedStockReporter = ctx.attr.relatedStockReporter
                        }
                        event {
                            mainItemClick {
                                ctx.goNewsDetail()
                                ctx.event.newsContentClickHandler?.invoke(ctx.attr.yaoWenItemModel.id, false)
                            }
                            feedbackConfirmBtnClick { id, isResearch ->
                                ctx.event.feedbackConfirmHandler?.invoke(id, isResearch)
                            }
                        }
                    }
                }
                velseif ({
                    ctx.isVideoItem(ctx.attr.yaoWenItemModel)
                }) {
                    VideoItem {
                        // Stores the child reference so that autoPlayVideo, pauseVideo and the
                        // short-video branch of goNewsDetail can reach the player.
                        ref {
                            ctx.mVideoItemRef = it
                        }
                        attr {
                            isMute = ctx.attr.isMute
                            yaoWenItemModel = ctx.attr.yaoWenItemModel
                            curIndex = ctx.attr.curIndex
                            prePlayVideoItem = ctx.attr.prePlayVideoItem
                        }
                        event {
                            mainItemClick {
                                ctx.goNewsDetail()
                                ctx.event.newsContentClickHandler?.invoke(ctx.attr.yaoWenItemModel.id, true)
                            }
                            // Emits on_play with this item view as the payload, so the parent can
                            // tell which row started playing.
                            onPlay {
                                this@YaoWenItemView.emit("on_play", this@YaoWenItemView)
                            }
                        }
                    }
                }
                velseif ({
                    // Reached only when the model is not top, not big-image, and its type is in
                    // neither the normal nor the video set. RecommendSticky gets no attributes
                    // from the model.
                    ctx.attr.yaoWenItemModel.showSpliter
                 })
                {
                    RecommendSticky {
                        attr {

                        }
                    }
                }
            }

        }
    }

    /**
     * Does nothing when this row never rendered a VideoItem or when the reference holds no view.
     */
    fun autoPlayVideo() {
        if (::mVideoItemRef.isInitialized) {
            mVideoItemRef.view?.autoPlayVideo()
        }
    }

    /**
     * Uses the same guard as autoPlayVideo, so it may be called on any row; non-video rows do
     * nothing.
     */
    fun pauseVideo() {
        if (::mVideoItemRef.isInitialized) {
            mVideoItemRef.view?.pause()
        }
    }

    /**
     * Returns true only for type 1, 2, 4, 14 or 19. A null model gives false, because each
     * safe-call comparison then compares null with a number.
     */
    fun isNormalItem(yaoWenItemModel: YaoWenItemModel?): Boolean {
        if (yaoWenItemModel?.type == 1 || yaoWenItemModel?.type == 2 || yaoWenItemModel?.type == 4 || yaoWenItemModel?.type == 14 || yaoWenItemModel?.type == 19) {
            return true
        }
        return false
    }
    /**
     * Returns true only for type 7 or 8, and false for a null model. body() asks this only after
     * isNormalItem has failed; the two type sets do not overlap.
     */
    fun isVideoItem(yaoWenItemModel: YaoWenItemModel?): Boolean {
        if (yaoWenItemModel?.type == 7 || yaoWenItemModel?.type == 8) {
            return true
        }
        return false
    }

    /**
     * Scans the list in order and returns the first position whose id matches, or -1 when none
     * does. For ids [a, b, c] and id b it returns 1; with duplicate ids the earliest entry wins.
     */
    private fun indexOfNews(list: List<YaoWenItemModel>, id: String): Int {
        for (i in list.indices) {
            if (list[i].id == id) {
                return i
            }
        }
        return -1
    }

    /**
     * Does the navigation and reporting for a click on this item; telling the parent is left to
     * the body's click handlers, which run after it returns. For articletypes other than 18, 11,
     * 12 and 13 it may send a top-click report, opens at most one page chosen by special_type and
     * articletype, and then sends the click_all report.
     */
    fun goNewsDetail() {
        val articletype = attr.yaoWenItemModel.articletype
        val contentType = attr.yaoWenItemModel.cont_type
        val speciaType = attr.yaoWenItemModel.special_type
        val isTop = attr.yaoWenItemModel.is_top == 1
        val speciaTypeEarlyReport = speciaType == 1
        val speciaTypeEarlyReportWX = speciaType == 2
        KLog.d(tag, "触发跳转到底层页的响应$articletype")
        when (articletype) {
            18 -> {
            }

            11, 12, 13 -> {
            }

            else -> {
                if (contentType == 13 || articletype == 11 || articletype == 13 || isTop) {
                    KLog.d(tag, "不需要添加到已读的内容队列中")
                } else {
                    KLog.d(tag, "需要添加到已读的内容队列中")
                }

                // Top items get an extra top-click report before any page opens. A missing
                // extraInfo sends an empty report_info.
                if (attr.yaoWenItemModel.is_top == 1) {
                    val abTestReportInfo = attr.yaoWenItemModel.extraInfo?.abTestReportInfo ?: ""
                    YaoWenReportUtils.reportWrapper(
                        pager = pager, classicKey = "news_yaowen_top_click", data = hashMapOf(
                            "newsid" to attr.yaoWenItemModel.id,
                            "report_info" to abTestReportInfo,
                        )
                    )
                }
                //资讯早报
                if (speciaTypeEarlyReportWX) {
                    // special_type 2 takes priority over articletype. The page opens with only the
                    // item id in its inner url, and no articletype-specific report is sent.
                    val innerUrl = "index?id=" + "${attr.yaoWenItemModel.id}"
                    val params = JSONObject()
                    params.put("title", "微证券早报")
                    params.put("p_title", "微证券早报")
                    params.put("showNav", true)
                    params.put("p_showNav", true)
                    params.put("p_url", innerUrl)
                    params.put("p_key", "com.tencent.shy.news_morning_report")


                    // The whole parameter object is serialized and url-encoded as one value. This
                    // keeps characters such as & and = inside the JSON and its inner url from
                    // ending the info query parameter of the route. The same pattern repeats in
                    // every branch below.
                    val cryptionModule =
                        pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                            .urlEncode(params.toString())
                    val url = "qqstock://SHY?info=" + cryptionModule

                    val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                    routerModule.openPage(url)
                } else if (!speciaTypeEarlyReport) {
                    if (articletype == 100) {
                        //资讯专题
                        YaoWenReportUtils.reportWrapper(
                            pager = pager,
                            classicKey = "news_subject_click",
                            data = hashMapOf(
                                "newsid" to attr.yaoWenItemModel.id,
                                "columnid" to "stock_yaowen_v2",
                                "articalType" to attr.yaoWenItemModel.articletype
                            )
                        )
                        // Subject items with cont_type 5 open a combined live page, whose inner
                        // url carries the id and the current time in milliseconds from the
                        // calendar module. All other subject items open the subject page.
                        if (contentType == 5) {
                            var curTime = (pager.acquireModule<CalendarModule>(
                                "KRCalendarModule"
                            ) as CalendarModule)
                                .newCalendarInstance(0).timeInMillis()

                            val innerUrl = "live-subject?id=" + attr.yaoWenItemModel.id + "&date=" + curTime

                            val params = JSONObject()
                            params.put("title", attr.yaoWenItemModel.title)
                            params.put("p_title", attr.yaoWenItemModel.title)
                            params.put("showNav", true)
                            params.put("p_showNav", true)
                            params.put("p_url", innerUrl)
                            params.put("p_key", "com.tencent.shy.live_combine")


                            val cryptionModule =
                                pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                                    .urlEncode(params.toString())
                            val url = "qqstock://SHY?info=" + cryptionModule

                            val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                            routerModule.openPage(url)
                        } else {
                            // When taskInfo is present, its transmitInfo is url-encoded before
                            // being appended. It sits inside the inner url, which is encoded again
                            // together with the parameter object.
                            val innerUrl = if (attr.taskInfo != null) {
                                "index?id=" + "${attr.yaoWenItemModel.id}" + "&listType=3&clickFrom=yaowen&taskInfo=" + acquireModule<CryptionModule>(
                                    "KuiklyBridgeCryptionModule"
                                )
                                    .urlEncode(attr.taskInfo!!.transmitInfo!!)
                            } else {
                                "index?id=" + "${attr.yaoWenItemModel.id}&listType=3&clickFrom=yaowen"
                            }

                            val params = JSONObject()
                            params.put("title", "资讯专题")
                            params.put("p_title", "资讯专题")
                            params.put("showNav", true)
                            params.put("p_showNav", true)
                            params.put("p_url", innerUrl)
                            params.put("p_key", "com.tencent.shy.news_subject_zixuangu")


                            val cryptionModule =
                                pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                                    .urlEncode(params.toString())
                            val url = "qqstock://SHY?info=" + cryptionModule

                            val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                            routerModule.openPage(url)
                        }
                    } else if (articletype == 1 || articletype == 0 || articletype == 102 || articletype == 6 || articletype == 17) {
                        // Finds this item in the full list so that the ids from it to the end can
                        // be collected. For ids [a, b, c, d] with this item at b, spyIds becomes
                        // "b,c,d".
                        val cur = indexOfNews(attr.yaoWenItemList, attr.yaoWenItemModel.id)
                        val curData = if (cur != -1) attr.yaoWenItemList.subList(
                            cur,
                            (attr.yaoWenItemList.size)
                        ) else null
                        // ids of this news and all following ones in the list
                        var spyIds = attr.yaoWenItemModel.id;
                        // If the item is not found in the list, spyIds stays as the item's own id
                        // alone.
                        if (curData != null && curData.isNotEmpty()) {
                            spyIds = curData.map {
                                it.id
                            }.joinToString(",")
                        }
                        val newsId = attr.yaoWenItemModel.id
                        val recall_type = attr.yaoWenItemModel.recall_type
                        val curTime = pager.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance(0).timeInMillis()
                        // flow_id is encoded here and again with the whole parameter object, so it
                        // appears encoded twice in the final route. recall_type and sessionId go
                        // in without their own encoding.
                        val flowId = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(attr.yaoWenItemModel.flow_id)
                        // Both variants carry the same query keys in the same order. The only
                        // difference is taskInfo, which sits just before speech_ids when present.
                        // click_time records the moment of this click.
                        val innerUrl = if (attr.taskInfo != null) {
                            "index?id=" + "${newsId}" + "&from=yaowen&listType=3&flow_id=${flowId}&recall_type=${recall_type}&sessionId=${attr.sessionId}&click_time=${curTime}&pathname=yaowen_swipe&taskInfo=" + acquireModule<CryptionModule>(
                                "KuiklyBridgeCryptionModule"
                            ).urlEncode(attr.taskInfo!!.transmitInfo!!) + "&speech_ids=${spyIds}"
                        } else {
                            "index?id=" + "${newsId}" + "&from=yaowen&listType=3&flow_id=${flowId}&recall_type=${recall_type}&sessionId=${attr.sessionId}&click_time=${curTime}&pathname=yaowen_swipe&speech_ids=${spyIds}"
                        }
                        val params = JSONObject()
                        params.put("title", "新闻")
                        params.put("p_title", "新闻")
                        params.put("showNav", true)
                        params.put("p_showNav", true)
                        params.put("p_url", innerUrl)
                        params.put("p_key", "com.tencent.shy.news_zixuangu")

                        val cryptionModule =
                            pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                                .urlEncode(params.toString())
                        val url = "qqstock://SHY?info=" + cryptionModule

                        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                        routerModule.openPage(url)


                        var curIndex = attr.curIndex.toString()
                        // Empty flow_id or recall_type values are replaced by fixed error markers,
                        // so these reports never carry an empty value. These reports use the
                        // unencoded flow_id, unlike the inner url above.
                        val flowIdRe = attr.yaoWenItemModel.flow_id.ifEmpty { "error_click_flow" }
                        val recallType = attr.yaoWenItemModel.recall_type.ifEmpty { "error_click_recall" }
                        YaoWenReportUtils.reportExposureData(
                            pager,
                            "news_yaowen_click",
                            data_type = 2,
                            news_id = newsId,
                            curIndex,
                            action_type = 2,
                            flow_id = flowIdRe,
                            recall_type = recallType,
                            null,
                            null
                        )
                        val abTestReportInfo = attr.yaoWenItemModel.extraInfo?.abTestReportInfo ?: ""
                        // Recommended items report under the feedback event id and all others
                        // under the content click id. This report repeats the index, flow and
                        // recall values of the previous one and adds the article type and the
                        // report info.
                        val eventId = if (attr.yaoWenItemModel.isRecommended) {
                            "news.zixuntab_yaowentab.feedback_item_click"
                        } else {
                            "yaowen_news_content_click"
                        }
                        YaoWenReportUtils.reportExposureData(
                            pager,
                            eventId,
                            data_type = 2,
                            news_id = newsId,
                            curIndex,
                            action_type = 2,
                            flow_id = flowIdRe,
                            recall_type = recallType,
                            null,
                            null,
                            extraData = hashMapOf(
                                "newsid" to newsId,
                                "columnid" to "stock_yaowen_v2",
                                "articletype" to articletype,
                                "report_info" to abTestReportInfo
                            ),
                            type = attr.yaoWenItemModel.type.toString()
                        )
                    } else if (articletype == 14) {
                        //跳转直播间
                        val params = JSONObject()
                        // Live pages go through the Hippy route rather than the SHY route. They
                        // take the news id as live_news_id instead of an inner url.
                        params.put("p_key", "live")
                        params.put("p_showNav", false)
                        params.put("title", "直播")
                        params.put("live_news_id", attr.yaoWenItemModel.id)
                        params.put("p_preferredStatusBarStyle", "light")

                        val cryptionModule =
                            pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                                .urlEncode(params.toString())
                        val url = "qqstock://Hippy?info=" + cryptionModule

                        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                        routerModule.openPage(url)
                    } else if (articletype == 7 || articletype == 8) {
                       //短视频跳转
                        val params = JSONObject()
                        params.put("p_key", "videoRelated")
                        params.put("p_statusBarColor", "#000000")
                        params.put("p_preferredStatusBarStyle", "light")
                        params.put("showNav", false)
                        params.put("p_showNav", false)
                        params.put("news_id", attr.yaoWenItemModel.id)
                        // The recommended-video event and the videoRelated key are defaults. A
                        // non-empty course_id replaces p_key with courseBroadcast, because a
                        // second put on the same key overwrites the first, and it switches the
                        // event to the course click.
                        var eventId = "news.zixuntab_yaowentab.recom_video_click"
                        if (attr.yaoWenItemModel.videoInfo.course_id.isNotEmpty()) {
                            params.put("p_key", "courseBroadcast")
                            params.put("course_id", attr.yaoWenItemModel.videoInfo.course_id)
                            eventId = "news.zixuntab_yaowentab.course_video_click"
                        }
                        val cryptionModule =
                            pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                                .urlEncode(params.toString())
                        val url = "qqstock://Hippy?info=" + cryptionModule

                        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                        routerModule.openPage(url)
                        // The click report goes through the video child only if this row rendered
                        // a VideoItem. A row of articletype 7 or 8 shown through another layout
                        // opens the page without this report.
                        if (::mVideoItemRef.isInitialized) {
                            mVideoItemRef.view?.handleReport(eventId, "click")
                        }

                    } else if (articletype == 10) {
                    } else if (articletype == 19) {

                        // Opens the research detail page keyed by the item id; afterwards a single
                        // report carries only that id.
                        val innerUrl = "huaixin?path=detail&id=" + "${attr.yaoWenItemModel.id}" + "&source=news"

                        val params = JSONObject()
                        params.put("title", "脱水研报")
                        params.put("p_title", "脱水研报")
                        params.put("showNav", true)
                        params.put("p_showNav", true)
                        params.put("p_url", innerUrl)
                        params.put("p_key", "com.tencent.shy.stockcard_supplier")

                        val cryptionModule =
                            pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                                .urlEncode(params.toString())
                        val url = "qqstock://SHY?info=" + cryptionModule

                        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                        routerModule.openPage(url)

                        //埋点
                        YaoWenReportUtils.reportWrapper(
                            pager,
                            classicKey = "yaowen_quality_research_detail_click",
                            hashMapOf(
                                "id" to attr.yaoWenItemModel.id,
                            )
                        )
                    }
                }


                // Sent after whichever branch above ran, including the special_type 1 and 2 paths,
                // so every click handled by this else branch is counted. Empty flow_id and
                // recall_type get the same error markers as the per-article reports.
                val abTestReportInfo = attr.yaoWenItemModel.extraInfo?.abTestReportInfo ?: ""
                YaoWenReportUtils.reportExposureData(
                    pager,
                    "news.zixuntab_yaowentab.yaowen_news_content_click_all",
                    data_type = 2,
                    news_id = attr.yaoWenItemModel.id,
                    index = attr.curIndex.toString(),
                    action_type = 2,
                    flow_id = attr.yaoWenItemModel.flow_id.ifEmpty { "error_click_flow" },
                    recall_type = attr.yaoWenItemModel.recall_type.ifEmpty { "error_click_recall" },
                    null,
                    null,
                    extraData = hashMapOf(
                        "newsid" to attr.yaoWenItemModel.id,
                        "columnid" to "stock_yaowen_v2",
                        "articletype" to articletype,
                        "report_info" to abTestReportInfo
                    ),
                    type = attr.yaoWenItemModel.type.toString()
                )
            }

        }
    }

}

/**
 * Entry point for the builder DSL: creates a YaoWenItemView, adds it to this container and applies
 * init to set its attr and event.
 */
fun ViewContainer<*, *>.yaoWenItem(init: YaoWenItemView.() -> Unit) {
    addChild(YaoWenItemView(), init)
}
