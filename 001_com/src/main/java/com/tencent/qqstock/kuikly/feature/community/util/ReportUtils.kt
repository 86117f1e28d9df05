/*
 * Tracks feed exposures and interactions on the community square and sends them as custom events
 * through the report module taken from the pager. Exposures move through three maps keyed by
 * subject_id: an item is held, then moved into the pending batch and the reported set, and
 * reportExploredItems sends the whole batch at once and empties it. recordExposure flushes by
 * itself once ten items are pending, and promoteHeldItems flushes every time it runs. All state
 * lives in the companion object, so every caller shares it, and resetExposure must run before an
 * already reported id can be recorded again. Stock add, cancel, tap and browse events all go
 * through the private report helper with one fixed channel id.
 */
package com.tencent.qqstock.kuikly.feature.community.util

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.feature.community.model.SubjectType
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * Has no instance members; everything is reached through the companion object.
 */
class ReportUtils {

    companion object {
        /**
         * reportItemAction puts this at the head of every action name, before the post-type
         * segment and the action suffix.
         */
        const val SQUARE_REPORT_PREFIX = "shequ_shouye_retie"
        const val SQUARE_STATY_PAGENUM_REPORT_PREFIX = "shequ_shouye_guangchang"

        /**
         * Each prefix is also a key in sceneMap and pageMap, so passing it as pageType to
         * reportEvent resolves both scene and page.
         */
        const val FRIEND_REPORT_PREFIX = "shequ_shouye_guyouquan"
        const val COLUMN_REPORT_PREFIX = "shequ_shouye_zhuanlan"
        const val OPTIONAL_REPORT_PREFIX = "shequ_shouye_zixuan"

        /**
         * Maps a UI element label to an action suffix and a numeric faction_type. Paired states
         * share a suffix and differ only in type, e.g. the two guanzhu entries carry 3 and 13. An
         * entry with a null name leaves the caller's label as the suffix, and a null factionType
         * yields an empty faction_type.
         */
        val defaultMap = mapOf(
            // 头部
            "用户-头像" to Action("touxiang", 2),
            "顶部操作区-关注" to Action("guanzhu", 3),
            "顶部操作区-取消关注" to Action("guanzhu", 13),
            "顶部操作区-更多操作区" to Action("gengduocaozuo", 4),
            "顶部操作区-更多操作区-复制链接" to Action("fuzhilianjie", 5),
            "顶部操作区-更多操作区-投诉" to Action("tousu", 6),
            "顶部操作区-更多操作区-拉黑" to Action("lahei", 7),
            "顶部操作区-更多操作区-删除" to Action("shanchu", 8),
            "顶部操作区-更多操作区-微信好友" to Action("wxhaoyou", 9),
            "顶部操作区-更多操作区-朋友圈" to Action("wxpengyouquan", 10),
            "顶部操作区-更多操作区-QQ好友" to Action("qqhaoyou", 11),
            "顶部操作区-更多操作区-QQ空间" to Action("qzone", 12),

            // 内容
            "内容-正文" to Action("zhengwen", 20),
            "内容-个股" to Action("gegu", 21),
            "内容-选股策略" to Action("xuangucelueicon", 22),
            "内容-新闻选股" to Action("xinwenxuanguicon", null),
            "内容-at人" to Action("aite", 23),
            "内容-话题" to Action("huati", 24),
            "内容-直播间" to Action("zhibojian", 25),
            "内容-图片" to Action("tupian", 26),
            "内容-日历效应图片" to Action("rilixiaoyingtupian", 27),

            // 点赞转发评论
            "底部操作区-点赞" to Action("dianzan", 30),
            "底部操作区-取消点赞" to Action("dianzan", 34),
            "底部操作区-转发" to Action("zhuanfa", 31),
            "底部操作区-评论" to Action("pinglun", 32),
            "底部操作区-打开分享弹层" to Action("shareModal", 35),
            "底部操作区-确定分享" to Action("share", 36),
            "底部操作区-关闭分享弹层" to Action("closeShare", 37),
            "评论小尾巴-详情" to Action("pinglunxiaoweiba"),
            "评论小尾巴-查看全部评论" to Action("pinglunxiaoweibachakanquanbu", 33),

            // 40-50
            "更多话题" to Action("genduohuati", 40),
            "点过来" to Action("dianguolai", 41),

            "chaolian" to Action(factionType = 22),
            "shequ_caizhangdie_huodonglink" to Action(factionType = 22),
        )

        /**
         * Turns a tab id or a report prefix into the short scene code sent as fscene_type; at the
         * call sites an unknown key produces an empty string.
         */
        val sceneMap = mapOf(
            "hot" to "gc",
            "gupiaoquan" to "gyq",
            "optional" to "zx",
            "zhuanlan" to "zl",
            "shequ.shequ_guangchang" to "gc",
            "shequ.shequ_guyouquan" to "gyq",
            "shequ_shouye_zixuan" to "zx",
            "shequ_shouye_retie" to "gc",
            "shequ_shouye_guangchang" to "gc",
            "shequ_shouye_guyouquan" to "gyq",
            "shequ_shouye_zhuanlan" to "zl",
        )

        /**
         * Uses the same keys as sceneMap and gives the fcurrent_page value; keeping both key sets
         * in step means a pageType resolves both values or neither.
         */
        val pageMap = mapOf(
            "hot" to "community-square",
            "gupiaoquan" to "community-friend",
            "optional" to "community-optional",
            "zhuanlan" to "community-column",
            "shequ.shequ_guangchang" to "community-square",
            "shequ.shequ_guyouquan" to "community-friend",
            "shequ_shouye_zixuan" to "community-optional",
            "shequ_shouye_retie" to "community-square",
            "shequ_shouye_guangchang" to "community-square",
            "shequ_shouye_guyouquan" to "community-friend",
            "shequ_shouye_zhuanlan" to "community-column",
        )

        /**
         * Maps origin.type codes to an item-type label; codes 11 and 13 both give news, and any
         * other code becomes an empty string at the call sites.
         */
        val postTypeMap = mapOf<String, String>(
            "1" to "post_text",
            "4" to "post_img",
            "11" to "news",
            "13" to "news",
            "14" to "forward",
        )

        /**
         * These fields are copied into every event that reportItemAction and reportEvent build;
         * the stock report helper does not send them.
         */
        private var fopenid = ""
        private var fdevid = ""
        private var fdevice = ""
        private var fnetwork_type = ""
        private var fplatform = ""

        /**
         * Holds visible items until promoteHeldItems runs; an id is only added here if it is not
         * already in reportedItems.
         */
        private val holdVisibleItems = hashMapOf<String, ExploreSubjectItem>()  //暂存
        /**
         * The pending batch for the next reportExploredItems call, which clears it.
         */
        private val exploredItems = hashMapOf<String, ExploreSubjectItem>()  //上报列表
        /**
         * Holds ids that are queued or already sent and stops them from being held again; a flush
         * does not empty it, only resetExposure does.
         */
        private val reportedItems = hashMapOf<String, ExploreSubjectItem>()  //已上报列表

        /**
         * The item with the highest index seen across all flushes; only the loop in
         * reportExploredItems assigns it, so feedsview always carries the deepest position reached
         * so far.
         */
        private var maxItem: SquareSubjectItem? = null

        /**
         * Records a timestamped exposure in both the pending map and the reported map, and returns
         * early for a missing or blank subject_id.
         */
        fun recordExposure(ctx: IPager, subjectItem: SquareSubjectItem) {
            if(subjectItem.subjectItem?.origin?.subject_id.isNullOrBlank()){
                return
            }
            val  subjectId = subjectItem.subjectItem!!.origin.subject_id!!
            // An id that is still pending is stored again with a fresh timestamp; an id that was
            // already flushed is skipped until resetExposure.
            if (!reportedItems.containsKey(subjectId) || exploredItems.containsKey(subjectId)) {  //没有上报过或等待上报中
                val exploreItem = ExploreSubjectItem(
                    (ctx.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis()).toString(),
                    subjectItem
                )
                exploredItems[subjectId] = exploreItem
                reportedItems[subjectId] = exploreItem
            }
            // Flushes as soon as ten distinct ids are pending; repeating a pending id only
            // refreshes its time and does not raise the count.
            if (exploredItems.size >= 10) {
                reportExploredItems(ctx)
            }
        }

        /**
         * Holds a visible item with its timestamp and sends nothing; calling it again for the same
         * id replaces the earlier time.
         */
        fun holdVisibleItem(ctx: IPager,subjectItem: SquareSubjectItem){
            // A null item or a null or blank subject_id returns early, before the ids are
            // force-unwrapped.
            if(subjectItem.subjectItem?.origin?.subject_id.isNullOrBlank()){
                return
            }
            val subjectId = subjectItem.subjectItem!!.origin.subject_id!!
            if (!reportedItems.containsKey(subjectId)) {  //没有上报过
                val exploreItem = ExploreSubjectItem(
                    (ctx.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis()).toString(),
                    subjectItem
                )
                holdVisibleItems[subjectId] = exploreItem
            }
        }

        /**
         * Moves every held item into the pending and reported maps, then flushes; with nothing
         * pending the flush does nothing.
         */
        fun promoteHeldItems(ctx: IPager){
            exploredItems.putAll(holdVisibleItems)
            reportedItems.putAll(holdVisibleItems)
            // Clearing only after both putAll calls keeps the held entries until they have been
            // copied.
            holdVisibleItems.clear()
            reportExploredItems(ctx)
        }

        /**
         * Lets every id be recorded again; the pending batch is kept, so it still goes out on the
         * next flush.
         */
        fun resetExposure(){
            holdVisibleItems.clear()
            reportedItems.clear()
        }

        /**
         * Drops held items without marking them reported, so they can be held again later.
         */
        fun clearHeldItems(){
            holdVisibleItems.clear()
        }

        /**
         * Sends the pending batch as one exposure event and one depth event, plus a stock-browse
         * event for each post that has related stocks, then empties the batch.
         */
        fun reportExploredItems(ctx: IPager) {
            if (exploredItems.size > 0) {
                //上报流量
                val postList = mutableListOf<String>()    //帖子id
                val factionTypeList = mutableListOf<String>()    //行为类型
                val positionList = mutableListOf<String>()  //位置
                val itemTypeList = mutableListOf<String>()     //内容类型
                val timeList = mutableListOf<String>()      //on_expose时间
                val flowIdList = mutableListOf<String>()      //算法上报字段
                val recallTypeList = mutableListOf<String>()      //算法上报字段
                val sessionIdList = mutableListOf<String>()      //算法上报字段
                val flowSourceList = mutableListOf<String>()      //算法上报字段

                // Each entry adds one value to every list in the same order, so the nth value of
                // each joined string belongs to the same post; an entry whose item has no origin
                // is skipped entirely.
                exploredItems?.entries?.forEach {
                    val item = it.value.item
                    val origin = item.subjectItem?.origin ?: return@forEach

                    postList.add(origin.subject_id ?: "")
                    // Every batched entry is sent with faction_type 1.
                    factionTypeList.add("1")
                    positionList.add(it.value.item.index.toString())
                    // E.g. type 4 gives post_img, while an unmapped type such as 2 gives an empty
                    // string.
                    itemTypeList.add(postTypeMap[origin?.type] ?: "")
                    timeList.add((it.value.time))
                    flowIdList.add((origin?.fflow_id?:""))
                    recallTypeList.add(origin?.frecall_type?:"")
                    sessionIdList.add(origin?.fsession_id?:"")
                    flowSourceList.add(origin?.flow_source?:"")

                    // Sends one browse event per post, listing every stock symbol with its added
                    // flag and the post's index as the only position.
                    if (it.value.item.relateStocks.isNotEmpty()) {
                        val stocklist = mutableListOf<String>()
                        val hasaddlist = mutableListOf<Boolean>()
                        it.value.item.relateStocks.forEach {
                            stocklist.add(it.symbol ?: "")
                            hasaddlist.add(it.added)
                        }
                        val positionlist = mutableListOf<Int>()
                        positionlist.add(it.value.item.index)
                        // For type 14 with a news_id the news_id is sent; otherwise the empty
                        // string makes report leave newsid out.
                        report(
                            ctx,
                            "shequ.shequ_guangchang.related_stock_brow",
                            "IDg00p000l121",
                            stocklist,
                            hasaddlist,
                            positionlist,
                            if (origin.type == "14" && origin.news_id != null) origin.news_id!! else "",
                            origin.subject_id,
                        )
                    }

                    // Keeps the item with the highest index; on a tie the earlier item stays.
                    if (maxItem == null || maxItem!!.index < it.value.item.index) {
                        maxItem = it.value.item
                    }
                }

                // E.g. posts a and b at indexes 3 and 4 give postlist a,b and positionlist 3,4;
                // the pageType shequ_shouye_retie resolves to scene gc and page community-square.
                reportEvent(
                    ctx,
                    "shequ_shouye_retie_baoguang",
                    "shequ_shouye_retie",
                    hashMapOf(
                        "postlist" to postList.joinToString(","),
                        "postLength" to exploredItems.size.toString(),
                        "faction_type" to factionTypeList.joinToString(","),
                        "positionlist" to positionList.joinToString(","),
                        "fitem_type" to itemTypeList.joinToString(","),
                        "faction_time" to timeList.joinToString(","),
                        "fflow_id" to  flowIdList.joinToString(","),
                        "frecall_type" to  recallTypeList.joinToString(","),
                        "fsession_id" to  sessionIdList.joinToString(","),
                        "flow_source" to  flowSourceList.joinToString(","),
                    )
                )

                // maxPage is the highest index seen so far, which can come from an earlier batch.
                if (maxItem != null) {
                    reportEvent(
                        ctx,
                        "shequ_guangchang_feedsview",
                        "shequ_shouye_retie",
                        hashMapOf(
                            "maxPage" to maxItem!!.index.toString(),
                            "fflow_id" to  (maxItem!!.subjectItem!!.origin?.fflow_id?:""),
                            "frecall_type" to  (maxItem!!.subjectItem!!.origin?.frecall_type?:""),
                            "fsession_id" to  (maxItem!!.subjectItem!!.origin?.fsession_id?:"")
                        )
                    )
                }
                // Clearing at the end sends the batch only once; reportedItems still holds the
                // ids, so they are not recorded again.
                exploredItems.clear()
            }
        }

        /**
         * Sends one interaction event for a post and returns early when there is no subject item
         * or no origin.
         */
        fun reportItemAction(ctx: IPager, name: String, subjectItem: SquareSubjectItem, extendData: HashMap<String, String> = HashMap<String, String>()) {
            if (subjectItem.subjectItem == null || subjectItem.subjectItem!!.origin == null) {
                return
            }

            // Long posts get changwen, and shortType, turn, share and turnNews get duantie; any
            // other type gives an empty segment, so the name contains two underscores in a row.
            val typePrefix = when(subjectItem.subjectItem?.subjectType){
                SubjectType.longType -> "changwen"
                SubjectType.shortType,SubjectType.turn ,SubjectType.share,SubjectType.turnNews -> "duantie"
                else -> ""
            }

            val fothername = "${SQUARE_REPORT_PREFIX}_${typePrefix}"
            val fposition_id = subjectItem.index
            val fflow_source = subjectItem.subjectItem!!.origin.flow_source ?: ""

            var fname = name
            // A label that is not in defaultMap, or one mapped with a null name such as chaolian,
            // is used as given.
            if (defaultMap[name]?.name != null) {
                fname = defaultMap[name]!!.name!!
            }

            // E.g. 底部操作区-点赞 on a long post gives shequ_shouye_retie_changwen_dianzan with
            // faction_type 30.
            val faction_name = "${fothername}_${fname}"
            val faction_type = defaultMap[name]?.factionType?.toString() ?: ""
            // Scene and page always come from the hot key, giving gc and community-square whatever
            // tab the post is on.
            val fscene_type = sceneMap["hot"] ?: ""
            val fcurrent_page = pageMap["hot"] ?: ""

            // Type 14 reports its news_id and every other type reports the subject_id; a null
            // result is sent as an empty string.
            val newsid = if (subjectItem.subjectItem!!.origin.type == "14") subjectItem.subjectItem!!.origin.news_id else subjectItem.subjectItem!!.origin.subject_id
            val fitem_type = postTypeMap[subjectItem.subjectItem!!.origin.type ?: ""] ?: ""


            val time = (ctx.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis()).toString()

            val eventDetail = HashMap<String, String>()

            // The fextend_action JSON always holds the author's user_id as gopenid and the flow
            // source, followed by any extras from the caller.
            val jsonObject = JSONObject()
            jsonObject.put("gopenid", subjectItem.subjectItem!!.origin.user_id)
            jsonObject.put("flow_source", fflow_source)
            extendData.forEach {
                jsonObject.put(it.key, it.value)
            }

            // These standard fields match those in reportEvent; faction_time and freport_time use
            // the same timestamp.
            eventDetail.put("fapp_id", "zxg")
            eventDetail.put("fopenid", fopenid)
            eventDetail.put("fdevid", fdevid)
            eventDetail.put("fdevice", fdevice)
            eventDetail.put("fnetwork_type", fnetwork_type)
            eventDetail.put("fplatform", fplatform)
            eventDetail.put("faction_time", time)
            eventDetail.put("freport_time", time)
            eventDetail.put("fscene_type", fscene_type)
            eventDetail.put("faction_type", faction_type)
            eventDetail.put("fcurrent_page", fcurrent_page)
            eventDetail.put("flow_source", fflow_source)
            eventDetail.put("newsid", newsid ?: "")

            eventDetail.put("fitem_type", fitem_type)
            eventDetail.put("fposition_id", fposition_id.toString())
            eventDetail.put("fflow_id", (subjectItem.subjectItem!!.origin.fflow_id ?: ""))
            eventDetail.put("frecall_type", (subjectItem.subjectItem!!.origin.frecall_type ?: ""))
            eventDetail.put("fsession_id", (subjectItem.subjectItem!!.origin.fsession_id ?: ""))
            eventDetail.put("fitem_type", fitem_type)
            eventDetail.put("fextend_action", jsonObject.toString())

            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(faction_name, eventDetail)
        }

        /**
         * Sends a generic event under name. pageType picks the scene and page, defaultMap[name]
         * supplies faction_type, and extendData is packed into fextend_action.
         */
        fun reportEvent(ctx: IPager, name: String, pageType: String, data: HashMap<String, String> = HashMap<String, String>(), extendData: HashMap<String, String> = HashMap<String, String>()) {
            val fscene_type = sceneMap[pageType] ?: ""
            val fcurrent_page = pageMap[pageType] ?: ""
            // Stays empty unless name is a defaultMap key whose factionType is set.
            var faction_type = ""
            if (defaultMap[name]?.factionType != null) {
                faction_type = defaultMap[name]!!.factionType.toString()
            }

            val jsonObject = JSONObject()
            extendData.forEach {
                jsonObject.put(it.key, it.value)
            }

            val time = (ctx.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis()).toString()

            val parmas = HashMap<String, String>()
            parmas.put("fapp_id", "zxg")
            parmas.put("fopenid", fopenid)
            parmas.put("fdevid", fdevid)
            parmas.put("fdevice", fdevice)
            parmas.put("fnetwork_type", fnetwork_type)
            parmas.put("fplatform", fplatform)
            parmas.put("faction_time", time)
            parmas.put("freport_time", time)
            parmas.put("fscene_type", fscene_type)
            parmas.put("faction_type", faction_type)
            parmas.put("fcurrent_page", fcurrent_page)
            parmas.put("fextend_action", jsonObject.toString())
            // data is written last, so any key it shares with a standard field replaces that
            // field, e.g. passing faction_type overrides the lookup result.
            data.forEach {
                parmas.put(it.key, it.value)
            }

            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(name, parmas)
        }
        /**
         * Sends one stock with hasaddlist 0; a null position leaves positionlist out.
         */
        fun reportStockAdd(
            ctx: IPager,
            stock: String,
            position: Int?,
            newsId: String?,
            postId: String?
        ) {
            report(
                ctx,
                "shequ.shequ_guangchang.related_stock_add",
                "IDg00p000l121",
                listOf(stock),
                listOf(false),
                position?.let { listOf(it) },
                newsId,
                postId
            )
        }
        /**
         * Same as reportStockAdd except that the stock is sent with hasaddlist 1.
         */
        fun reportStockCancel(
            ctx: IPager,
            stock: String,
            position: Int?,
            newsId: String?,
            postId: String?
        ) {
            report(
                ctx,
                "shequ.shequ_guangchang.related_stock_cancel",
                "IDg00p000l121",
                listOf(stock),
                listOf(true),
                position?.let { listOf(it) },
                newsId,
                postId
            )
        }

        /**
         * Sends no added status, so the event has no hasaddlist key.
         */
        fun reportStockTap(
            ctx: IPager,
            stock: String,
            position: Int?,
            newsId: String?,
            postId: String?
        ) {
            report(
                ctx,
                "shequ.shequ_guangchang.related_stock_tap",
                "IDg00p000l121",
                listOf(stock),
                null,
                position?.let { listOf(it) },
                newsId,
                postId
            )
        }

        /**
         * Builds the stock event parameters and sends them under name, without the device fields
         * or timestamp that reportEvent adds.
         */
        private fun report(
            ctx: IPager,
            name: String,
            channelId: String,
            stocks: List<String>?,
            addedStatus: List<Boolean>?,
            positions: List<Int>?,
            newsId: String?,
            postId: String?
        ) {
            val params = hashMapOf<String, String>().apply {
                put("fchannel_id_fm_i", channelId)
                put("foperation_purpose", "zixuan")
                stocks?.let {
                    put("stocklist", it.joinToString(","))
                    // stockid is only set for a one-stock list, so a browse event with several
                    // stocks carries only stocklist.
                    if (it.size == 1) {
                        put("stockid", it[0])
                    }
                }
                // true becomes 1 and false becomes 0, e.g. [true, false] gives 1,0.
                addedStatus?.let { statuses ->
                    put("hasaddlist", statuses.joinToString(",") { if (it) "1" else "0" })
                }
                positions?.let {
                    put("positionlist", it.joinToString(","))
                }
                // Null or blank ids are left out rather than sent as empty values.
                if (!newsId.isNullOrBlank()) {
                    put("newsid", newsId)
                }
                if (!postId.isNullOrBlank()) {
                    put("postid", postId)
                }
            }
            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent(name, params)
        }

        /**
         * Pairs an item with the time, in milliseconds as a string, when it was held or recorded;
         * reportExploredItems sends that time as faction_time.
         */
        data class ExploreSubjectItem(
            val time: String,
            val item: SquareSubjectItem
        )


        /**
         * name is the suffix added to action names and factionType becomes faction_type; either
         * one may be null.
         */
        data class Action(
            val name: String? = null,
            val factionType: Int? = null,
        )
    }
}
