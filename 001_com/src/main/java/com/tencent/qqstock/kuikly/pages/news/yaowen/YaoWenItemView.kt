/*
 * Renders one news-list entry by choosing among several child item views from the bound model, and
 * on a click builds a route URL and opens the matching detail page. body() picks exactly one
 * child: the top-three layout when is_top is 1, otherwise a big-image, normal, video or splitter
 * view, or nothing. Most children call goNewsDetail() and then fire newsContentClickHandler on a
 * main click. goNewsDetail() reads articletype, cont_type and special_type from the model, puts
 * page parameters into a JSONObject, URL-encodes it through the crypt module and passes the URL to
 * the router module. The video child's ref is kept so the parent can start or pause playback.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

/**
 * Attributes supply the model, list, index, read state, mute state, taskInfo and sessionId. Events
 * carry the click and feedback callbacks out to the parent list.
 */
internal class YaoWenItemView : ComposeView<YaoWenItemViewAttr, YaoWenItemViewEvent>() {
    private val tag = "YaoWenItem"

    /**
     * Set only when the video branch builds its child. Until then it stays null, and manuPlayVideo
     * and pauseVideo do nothing.
     */
    private var mVideoItemRef : ViewRef<VideoItemView>? = null

    override fun createEvent(): YaoWenItemViewEvent {
        return YaoWenItemViewEvent()
    }

    override fun createAttr(): YaoWenItemViewAttr {
        return YaoWenItemViewAttr()
    }

    /**
     * The branch conditions are checked in order, so the first match wins. For example, a type 7
     * item with img_display_mode 2 renders as BigItem, not VideoItem, and any item with is_top 1
     * renders as YaoWenTopThree whatever its type.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The top-three view alone also receives marketTopNum.
            vif({ ctx.attr.yaoWenItemModel.is_top == 1 }) {
                YaoWenTopThree{
                    attr{
                        yaoWenItemModel = ctx.attr.yaoWenItemModel
                        curIndex = ctx.attr.curIndex
                        marketTopNum = ctx.attr.marketTopNum
                        hasRead = ctx.attr.hasRead
                    }

                    event {
                        mainItemClick {
                            ctx.goNewsDetail()
                            ctx.event.newsContentClickHandler?.invoke(ctx.attr.yaoWenItemModel.id)
                        }
                    }
                }
            }
            velse {
                // Values above 1 pick the big-image layout before the type is checked. Values 0
                // and 1 fall through to the type checks.
                vif({ ctx.attr.yaoWenItemModel.img_display_mode > 1 }) {
                    BigItem{
                        attr{
                            yaoWenItemModel = ctx.attr.yaoWenItemModel
                            curIndex = ctx.attr.curIndex
                            hasRead = ctx.attr.hasRead
                        }

                        event {
                            mainItemClick {
                                ctx.goNewsDetail()
                                ctx.event.newsContentClickHandler?.invoke(ctx.attr.yaoWenItemModel.id)
                            }
                        }
                    }
                }
                // NewsItem is the only child that forwards feedback confirmations, passing the
                // item id and the selected indexes unchanged to feedbackConfirmHandler.
                velseif({ ctx.isNormalItem(ctx.attr.yaoWenItemModel) }) {
                    NewsItem{
                        attr{
                            yaoWenItemList = ctx.attr.yaoWenItemList
                            yaoWenItemModel = ctx.attr.yaoWenItemModel
                            curIndex = ctx.attr.curIndex
                            hasRead = ctx.attr.hasRead
                        }

                        event {
                            mainItemClick {
                                ctx.goNewsDetail()
                                ctx.event.newsContentClickHandler?.invoke(ctx.attr.yaoWenItemModel.id)
                            }
                            feedbackConfirmBtnClick { id, selectedIndexes ->
                                ctx.event.feedbackConfirmHandler?.invoke(id, selectedIndexes)
                            }
                        }
                    }
                }
                // Unlike the other children, a video click only runs goNewsDetail() and does not
                // call newsContentClickHandler. The video child also receives the mute flag from
                // attr.isMute().
                velseif({ ctx.isVideoItem(ctx.attr.yaoWenItemModel) }) {
                    VideoItem{
                        // Keeps a handle to the created video view so that manuPlayVideo() and
                        // pauseVideo() can reach it later.
                        ref {
                            ctx.mVideoItemRef = it
                        }
                        attr {
                            mute = ctx.attr.isMute()
                            yaoWenItemModel = ctx.attr.yaoWenItemModel
                            curIndex = ctx.attr.curIndex
                        }
                        event{
                            mainItemClick {
                                ctx.goNewsDetail()
                            }
                            onPlay {
                                // Emits "on_play" with this item view as the payload whenever the
                                // child reports playback.
                                ctx.emit("on_play",ctx )
                            }
                        }
                    }
                }
                // Reached only by items whose type matches none of the sets above. It shows an
                // empty RecommendSticky view when showSpliter is set.
                velseif({ ctx.attr.yaoWenItemModel.showSpliter }) {
                    RecommendSticky {
                        attr {
                        }
                    }
                }
                // Any other item renders nothing.
                velse {
                }
            }
        }
    }

    /**
     * Safe calls make this a no-op when no video child has been built.
     */
    fun manuPlayVideo(){
        mVideoItemRef?.view?.manuPlayVideo()
    }

    fun pauseVideo(){
        mVideoItemRef?.view?.pause()
    }

    /**
     * 普通文章类型
     */
    private fun isNormalItem(yaoWenItemModel: YaoWenItemModel?): Boolean {
        // A null model makes every comparison false, so it counts as not normal. Types 1, 2, 4, 14
        // and 19 are accepted.
        return yaoWenItemModel?.type==1 || yaoWenItemModel?.type==2 || yaoWenItemModel?.type==4 || yaoWenItemModel?.type == 14 || yaoWenItemModel?.type == 19
    }

    /**
     * 视频类型
     */
    private fun isVideoItem(yaoWenItemModel: YaoWenItemModel?): Boolean {
        // Types 7 and 8 are shown as videos, but only if the normal-item check did not already
        // match.
        return yaoWenItemModel?.type==7 || yaoWenItemModel?.type==8
    }

    /**
     * Runs for every main-item click. Each branch that opens a page encodes its parameter JSON
     * into an info query value and hands the URL to the router. The early returns stop later
     * branches from opening a second page.
     */
    private fun goNewsDetail() {
        val newsType = attr.yaoWenItemModel.articletype
        val contentType = attr.yaoWenItemModel.cont_type
        val specialType = attr.yaoWenItemModel.special_type
        // is_top 1 marks a pinned item. special_type 2 routes to the morning-report page, and
        // special_type 1 is treated as an announcement.
        val isTopStick = attr.yaoWenItemModel.is_top == 1
        val showAsTopStick = specialType == 2
        val isAnnouncement = specialType == 1
        KLog.d(tag,"触发跳转到底层页的响应" + newsType)
        when (newsType) {
            // These article types open no page and send no report.
            12, 11, 18, 13 -> {}
            else -> {
                // For example, articletype 0 with cont_type 13 only logs the not-read case here
                // and still opens the news page further down.
                if (contentType == 13 || newsType == 11 || newsType == 13 || isTopStick){
                    KLog.d(tag, "不需要添加到已读的内容队列中")
                }else{
                    KLog.d(tag, "需要添加到已读的内容队列中")
                }
                // Only pinned items get a report key. Every other item leaves it empty, and the
                // check below then skips reporting.
                val reportKey = if (attr.yaoWenItemModel.is_top == 1) {
                    "news_yaowen_top_click"
                } else {
                    ""
                }
                if (reportKey.isNotEmpty()) {
                    (getPager().acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(reportKey)
                }
                //微证券早报
                if (showAsTopStick){
                    // This check runs before the articletype checks, so special_type 2 opens the
                    // morning report for any articletype that reaches this point.
                    val realUrl = "index?id=${attr.yaoWenItemModel.id}"
                    var map = JSONObject()
                    map.put("title",  "微证券早报")
                    map.put("p_title",  "微证券早报")
                    map.put("showNav", true)
                    map.put("p_showNav", true)
                    map.put("p_url",realUrl)
                    map.put("p_key", "com.tencent.shy.news_morning_report" )
                    // The whole JSON string is URL-encoded so it fits as a single info query
                    // value.
                    val url =  "qqstock://SHY?info=${(getPager().acquireModule("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(map.toString())}"
                    // 调用模块
                    (getPager().acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url);
                    // Returning here keeps the announcement and articletype branches below from
                    // also running.
                    return
                }
                // Announcements, and articletype 10 further down, pass through without opening any
                // page.
                if(isAnnouncement){
                }else if(newsType == 100) {
                    if (contentType == 5){ // 直播集锦
                        // The calendar's timeInMillis is appended to the URL as the date
                        // parameter.
                        val calendar = (pager.acquireModule("KRCalendarModule") as CalendarModule).newCalendarInstance(0L);

                        val realUrl = "live-subject?id=${attr.yaoWenItemModel.id}&date=${calendar.timeInMillis()}"
                        var map = JSONObject()
                        map.put("title",  attr.yaoWenItemModel.title)
                        map.put("p_title",  attr.yaoWenItemModel.title)
                        map.put("showNav", true)
                        map.put("p_showNav", true)
                        map.put("p_url",realUrl)
                        map.put("p_key", "com.tencent.shy.live_combine" )
                        val url =  "qqstock://SHY?info=${(getPager().acquireModule("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(map.toString())}"
                        // 调用模块
                        (getPager().acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url);
                        return
                    }
                    // When taskInfo is present, its transmitInfo is URL-encoded separately and
                    // appended as taskInfo, so it stays one parameter inside p_url. p_url is then
                    // encoded again as part of the JSON.
                    val realUrl = if (attr.taskInfo != null) {
                        val cryptionModule = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                        val taskInfoStr: String = attr.taskInfo!!.transmitInfo!!
                        "index?id=${attr.yaoWenItemModel.id}&listType=3&clickFrom=yaowen&taskInfo=${cryptionModule.urlEncode(taskInfoStr)}"
                    } else {
                        "index?id=${attr.yaoWenItemModel.id}&listType=3&clickFrom=yaowen"
                    }
                    var map = JSONObject()
                    map.put("title",  "资讯专题")
                    map.put("p_title",  "资讯专题")
                    map.put("showNav", true)
                    map.put("p_showNav", true)
                    map.put("p_url",realUrl)
                    map.put("p_key", "com.tencent.shy.news_subject_zixuangu" )
                    val url =  "qqstock://SHY?info=${(getPager().acquireModule("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(map.toString())}"
                    // 调用模块
                    (getPager().acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url);
                } else if (newsType == 1 || newsType == 0 || newsType == 102 || newsType == 6 || newsType == 17) {
                    // Articletypes 1, 0, 102, 6 and 17 share this news page. Its URL carries
                    // flow_id, recall_type, sessionId and the click time.
                    val newsID = attr.yaoWenItemModel.id
                    val recallType = attr.yaoWenItemModel.recall_type
                    val calendar = (pager.acquireModule("KRCalendarModule") as CalendarModule).newCalendarInstance(0L);
                    val timeMills = calendar.timeInMillis();
                    // flow_id is URL-encoded before it is placed in the query, so reserved
                    // characters in it cannot split the parameters.
                    val flowId = (pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(attr.yaoWenItemModel.flow_id)

                    val realUrl = if (attr.taskInfo != null) {
                        val cryptionModule = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                        val taskInfoStr: String = attr.taskInfo!!.transmitInfo!!
                        "index?id=${newsID}&from=yaowen&listType=3&flow_id=${flowId}&recall_type=${recallType}&sessionId=${attr.sessionId}&click_time=${timeMills}&pathname=yaowen_swipe&taskInfo=${cryptionModule.urlEncode(taskInfoStr)}"
                    } else {
                        "index?id=${newsID}&from=yaowen&listType=3&flow_id=${flowId}&recall_type=${recallType}&sessionId=${attr.sessionId}&click_time=${timeMills}&pathname=yaowen_swipe"
                    }

                    var map = JSONObject()
                    map.put("title",  "新闻")
                    map.put("p_title",  "新闻")
                    map.put("showNav", true)
                    map.put("p_showNav", true)
                    map.put("p_url",realUrl)
                    map.put("p_key", "com.tencent.shy.news_zixuangu" )
                    val url =  "qqstock://SHY?info=${(getPager().acquireModule("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(map.toString())}"
                    // 调用模块
                    (getPager().acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url);
                    // The click report is sent after the page is opened. Recommended items use the
                    // feedback click key, and all other items use the general content click key.
                    val clickEventKey = if (attr.yaoWenItemModel.isRecommended()) {
                        "news.zixuntab_yaowentab.feedback_item_click"
                    } else {
                        "yaowen_news_content_click"
                    }
                    (getPager().acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(clickEventKey)
                } else if (newsType == 14) {// 直播
                    // The live page is opened through the Hippy route rather than the SHY route
                    // and receives the item id as live_news_id.
                    val map = JSONObject()
                    // 传入 hippy 页面之前，先设置 需要打开的页面名称
                    map.put("p_key", "live")
                    // 以下是 自定义的参数
                    map.put("p_showNav", false)
                    map.put("title", "直播")
                    map.put("live_news_id", attr.yaoWenItemModel.id)
                    map.put("p_preferredStatusBarStyle", "light")

                    val url = "qqstock://Hippy?info=" + (pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(map.toString())
                    (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url)
                } else if (newsType == 7||newsType == 8
                ) {
                    // Video articletypes 7 and 8 open the videoRelated page with the item id as
                    // news_id.
                    val map = JSONObject()
                    // 传入 hippy 页面之前，先设置 需要打开的页面名称
                    map.put("p_key", "videoRelated")
                    // 以下是 自定义的参数
                    map.put("p_statusBarColor", "#000000")
                    map.put("p_preferredStatusBarStyle", "light")
                    map.put("showNav", false)
                    map.put("p_showNav", false)
                    map.put("news_id",  attr.yaoWenItemModel.id)
                    // Putting p_key again replaces the earlier value. For example, a non-empty
                    // course_id changes the page to courseBroadcast and adds course_id.
                    if (attr.yaoWenItemModel.videoInfo.course_id.isNotEmpty()){
                        map.put("p_key", "courseBroadcast" )
                        map.put("course_id",  attr.yaoWenItemModel.videoInfo.course_id)
                    }

                    val url = "qqstock://Hippy?info=" + (pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(map.toString())
                    (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url)
                }else if(newsType == 10) {
                }  else if(newsType == 19) {
                    // Articletype 19 opens the supplier page with a huaixin detail path that
                    // carries the item id and source=news.
                    var realUrl = "huaixin?path=detail&id=${attr.yaoWenItemModel.id}&source=news"
                    var map = JSONObject()
                    map.put("title",  "脱水研报")
                    map.put("p_title",  "脱水研报")
                    map.put("showNav", true)
                    map.put("p_showNav", true)
                    map.put("p_url",realUrl)
                    map.put("p_key", "com.tencent.shy.stockcard_supplier" )
                    val url =  "qqstock://SHY?info=${(getPager().acquireModule("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(map.toString())}"
                    // 调用模块
                    (getPager().acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url);
                }
            }
        }
    }
}
