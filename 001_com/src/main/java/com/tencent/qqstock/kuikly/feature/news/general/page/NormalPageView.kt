/*
 * Shows one news column as a tab: a pinned slider of top items, a feed, pull-to-refresh and a
 * load-more footer. requestNewsIndex fetches the first screen through NormalViewModel, puts is_top
 * items in topList and the rest in feedsList, and keeps the column's full id list in newsIds so
 * requestMoreNewsList can fetch later pages in windows of 20 ids. Exposure tracking runs
 * collectAllVisibleItem → addToReportSet → judgeToReport → reportData, sending a batch once 10 new
 * items are collected or when the tab appears or disappears. Read ids are kept newest first,
 * capped at 50, and saved to shared preferences under a per-column key. Taps go to showNewsDetail,
 * which logs the click and picks a route from articletype.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.SharedPreferencesModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.news.view.launchFullFinish
import com.tencent.kuikly.core.views.compose.SliderPageView
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalViewModel
import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItemView
import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItemViewAttr
import com.tencent.qqstock.kuikly.feature.news.view.newsListView
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.report.LaunchTimer
import kotlin.math.min

/**
 * Lifecycle order matters here: viewDidAppear sets enterTime, and viewDidDisappear reads it to
 * compute stay time; created restores read ids before any markNewsHasRead call adds to them.
 */
class NormalPageView :
    QSBaseTabView<NormalPageViewAttr, NormalPageViewEvent>() {

    lateinit var refreshRef: ViewRef<RefreshView>
    lateinit var footerRefreshRef: ViewRef<FooterRefreshView>
    /**
     * Set through MainListRefSetter in normalPageBody; collectAllVisibleItem does nothing while it
     * is null.
     */
    internal var mainListRef: ViewRef<NewsTabListView<*, *>>? = null
    /**
     * Stays 0 until the first viewDidAppear, so the stay time is only meaningful after an appear.
     */
    private var enterTime: Long = 0

    override fun createEvent(): NormalPageViewEvent {
        return NormalPageViewEvent()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        requestNewsIndex {
            // 请求首屏数据后的逻辑处理，这里目前暂不处理
        }
    }

    override fun viewDidAppear() {
        super.viewDidAppear()
        KLog.d(TAG, "viewDidAppear")
        enterTime = DateTime.currentTimestamp()
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("news.${getViewAttr().columnId}.column.visited")
        // Collects what is already on screen first, so the forced report on the next line includes
        // it.
        collectAllVisibleItem()
        judgeToReport(true)
    }

    override fun viewDidDisappear() {
        super.viewDidDisappear()
        KLog.d(TAG, "viewDidDisappear")
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.${getViewAttr().columnId}.column.stay_time",
                    HashMap<String, String>().apply {
                        put("stay_time", (DateTime.currentTimestamp() - enterTime).toString())
                    })
        // Forces out any exposures still below the batch threshold of 10 before the tab goes away.
        judgeToReport(true)
    }

    override fun willInit() {
        LaunchTimer.recordNormalTabStart(getViewAttr().columnId)
        KLog.d(TAG, "NormalTabView willInit")
        super.willInit()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // Reports the launch time only when recordNormalTabEnd returns true.
        if (LaunchTimer.recordNormalTabEnd(getViewAttr().columnId)) {
            // Strips a leading "stock" with an optional underscore and a trailing "_v2" in any
            // case, e.g. "stock_hssc_v2" → "hssc_v2" → "hssc", giving "hssc_tab_launch_time".
            val reportAction = "${Regex("_v2$", RegexOption.IGNORE_CASE).replace(Regex("^stock_?").replaceFirst(getViewAttr().columnId, ""), "")}_tab_launch_time"
            val params = hashMapOf("open_time" to LaunchTimer.getNormalTabLaunchTime(getViewAttr().columnId).toString())
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").reportBeacon(reportAction, params)

        }
    }

    override fun created() {
        super.created()
        val sharedPreferenceModule = pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
        // The key includes columnId, so each column keeps its own read list; a missing entry
        // yields null and leaves the list empty.
        parseReadNewsInfo(sharedPreferenceModule.getObject(readNewsKey))
    }

    override fun createAttr(): NormalPageViewAttr {
        return NormalPageViewAttr()
    }

    override fun body(): ViewBuilder {
        return {
            newsListView {
                attr {
                    tab = this@NormalPageView.getViewAttr().columnId
                }
                event {
                    launchFullFinish {
                        // 全屏启动动画结束后的逻辑处理，这里目前暂不处理
                    }
                }
                normalPageBody()
            }
        }
    }

    /**
     * The list's content: its settings, pull-to-refresh, the error or empty state, the pinned
     * news slider, the feed and the load-more footer.
     */
    private fun NewsTabListView<*, *>.normalPageBody() {
        val page = this@NormalPageView
        attr(NormalPageViewBody112(page))
        ref { MainListRefSetter(page)(it) }
        event(ListScrollHandler(page))
        Refresh(RefreshViewBuilder(page))
        vif(ErrorEmptyCondition(page), ConditionViewConfig(page))
        velseif(EmptyFeedsCondition(page), ConditionViewConfig(page))
        // The pinned slider is built only while topList has items.
        vif({ page.topList.isNotEmpty() }, NormalPageViewBody1110(page))
        vforLazy(NormalPageViewBody1111(page), NormalPageViewBody1112(page))
        vif(NormalPageViewBody1113(page), NormalPageViewBody1114(page))
    }

    /**
     * Banner taps log two events and feed taps log one; routing then depends only on articletype,
     * not on source.
     */
    fun showNewsDetail(item: NormalListItem, source: String) {
        KLog.d(TAG, "触发跳转到底层页的响应, type: ${item.articletype}")
        if (source == "banner") {
            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "news_${getViewAttr().columnId}_banner_click",
                HashMap<String, String>().apply {
                    put("newsid", item.id ?: "")
                    put("columnid", getViewAttr().columnId)
                    put("articletype", item.articletype)
                }
            )
            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent("${getViewAttr().columnId}_tab_top_click")
        } else {
            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "news_${getViewAttr().columnId}_content_click",
                HashMap<String, String>().apply {
                    put("newsid", item.id ?: "")
                    put("columnid", getViewAttr().columnId)
                    put("articletype", item.articletype)
                }
            )
        }
        when(item.articletype){
            "1", "0","17","102" -> { // 常规资讯
                // Uses the same prefix and suffix stripping as viewDidLayout, e.g. "stock_mgsc" →
                // "mgsc" → 6; any column not in the map falls back to 3.
                val columnType = mapOf(
                    "yaowen" to 3,
                    "portfolio" to 4,
                    "hssc" to 5,
                    "mgsc" to 6,
                    "ggsc" to 7,
                    "thgd" to 8,
                    "mjks" to 9,
                    "dzsp" to 10,
                    "jjzx" to 11,
                    "yybk" to 12,
                    "ysbk" to 13,
                    "njbk" to 14,
                    "mtbk" to 15,
                    "kjbk" to 16,
                    "jrbk" to 17,
                    "dcbk" to 18
                )[Regex("_v2$", RegexOption.IGNORE_CASE).replace(Regex("^stock_?").replaceFirst(getViewAttr().columnId, ""), "")] ?: 3
                // Finds the tapped item in the list it came from and joins the ids from it to the
                // end, e.g. feed ids a,b,c,d with c tapped give "c,d"; if the item is not found,
                // only its own id is sent.
                val curIds: String? = (if (source == "banner") topList else feedsList)
                    .indexOfFirst { it.id === item.id }
                    .takeIf { it != -1 }
                    ?.let {
                        val listIds = (if (source == "banner") topList else feedsList).slice(it..<(if (source == "banner") topList else feedsList).size).map{ item ->
                            item.id
                        }
                        listIds.takeIf { it.isNotEmpty() }?.joinToString(",") ?: item.id
                    } ?: item.id
                RouterJumpUtil.jumpTo(
                    pager,
                    "qqstock://SHY",
                    JSONObject().apply {
                        put("p_key", "com.tencent.shy.news_zixuangu")
                        // The id string from curIds goes into speech_ids, and click_time is the
                        // moment of the tap.
                        put("p_url", "index?id=${item.id}&interface=old&listType=${columnType}&from=${getViewAttr().columnId}&click_time=${DateTime.currentTimestamp()}&pathname=yaowen_swipe&speech_ids=${curIds}")
                        put("showNav", true)
                        put("p_showNav", true)
                    }
                )
            }
            "100" -> { // 专题
                RouterJumpUtil.jumpTo(
                    pager,
                    "qqstock://SHY",
                    JSONObject().apply {
                        put("p_key", "com.tencent.shy.news_subject_zixuangu")
                        put("p_url", "index?id=${item.id}")
                        put("showNav", true)
                        put("p_showNav", true)
                    }
                )
            }
            "10" -> { // 要闻事件
                RouterJumpUtil.jumpTo(
                    pager,
                    "qqstock://SHY",
                    JSONObject().apply {
                        put("p_key", "com.tencent.shy.news_event_zixuangu")
                        put("p_url", "eventDetail-index?id=${item.id}")
                        put("showNav", true)
                        put("p_showNav", true)
                    }
                )
            }
            "14" -> { // 直播
                RouterJumpUtil.jumpTo(
                    pager,
                    "qqstock://LiveRoom",
                    JSONObject().apply {
                        put("liveId", item.id)
                    }
                )
            }
            "6" -> {
                // An item of this type with a url takes the same route as regular news; without a
                // url it falls through to the generic news route with its url and theme suffix.
                if(item.url.isNotEmpty()) {
                    val columnType = mapOf(
                        "yaowen" to 3,
                        "portfolio" to 4,
                        "hssc" to 5,
                        "mgsc" to 6,
                        "ggsc" to 7,
                        "thgd" to 8,
                        "mjks" to 9,
                        "dzsp" to 10,
                        "jjzx" to 11,
                        "yybk" to 12,
                        "ysbk" to 13,
                        "njbk" to 14,
                        "mtbk" to 15,
                        "kjbk" to 16,
                        "jrbk" to 17,
                        "dcbk" to 18
                    )[Regex("_v2$", RegexOption.IGNORE_CASE).replace(Regex("^stock_?").replaceFirst(getViewAttr().columnId, ""), "")] ?: 3
                    val curIds: String? = (if (source == "banner") topList else feedsList)
                        .indexOfFirst { it.id === item.id }
                        .takeIf { it != -1 }
                        ?.let {
                            val listIds = (if (source == "banner") topList else feedsList).slice(it..<(if (source == "banner") topList else feedsList).size).map{ item ->
                                item.id
                            }
                            listIds.takeIf { it.isNotEmpty() }?.joinToString(",") ?: item.id
                        } ?: item.id
                    RouterJumpUtil.jumpTo(
                        pager,
                        "qqstock://SHY",
                        JSONObject().apply {
                            put("p_key", "com.tencent.shy.news_zixuangu")
                            put("p_url", "index?id=${item.id}&interface=old&listType=${columnType}&from=${getViewAttr().columnId}&click_time=${DateTime.currentTimestamp()}&pathname=yaowen_swipe&speech_ids=${curIds}")
                            put("showNav", true)
                            put("p_showNav", true)
                        }
                    )
                } else {
                    // Appends the theme-chosen value as the "s" parameter of the item's url.
                    val curTheme = theme.value("g", "b")
                    RouterJumpUtil.jumpTo(
                        pager,
                        "qqstock://SHY",
                        JSONObject().apply {
                            put("p_key", "news")
                            put("p_url", "${item.url}&s=${curTheme}")
                            put("showNav", true)
                            put("p_showNav", true)
                        }
                    )
                }

            }
            else -> {
                val curTheme = theme.value("g", "b")
                RouterJumpUtil.jumpTo(
                    pager,
                    "qqstock://SHY",
                    JSONObject().apply {
                        put("p_key", "news")
                        put("p_url", "${item.url}&s=${curTheme}")
                        put("showNav", true)
                        put("p_showNav", true)
                    }
                )
            }
        }
    }

    var curListYOffset = 0f

    /**
     * Lazy so columnId is read from the attr on first use, not when the object is constructed.
     */
    private val readNewsKey by lazy(LazyThreadSafetyMode.NONE) { "kuikly.news.${getViewAttr().columnId}.readList" }
    private val readNewsDataKey = "readNewsDataKey"
    private var mHasReadNewsIds = ArrayList<String>()
    var currentSlideIndex by observable(0)
    var slidePageRef: ViewRef<SliderPageView>? = null

    /**
     * Appends the stored ids in stored order, so the list stays newest first; an empty array gives
     * the range 0..-1 and adds nothing.
     */
    private fun parseReadNewsInfo(newsInfo: JSONObject?) {
        if (null == newsInfo) return

        newsInfo.optJSONArray(readNewsDataKey)?.let { array ->
            val size = array.length() - 1
            for (i in 0..size) {
                array.optString(i)?.let { readId ->
                    mHasReadNewsIds.add(readId)
                }
            }
        }
    }

    /**
     * A repeated id is ignored and not moved to the front. A new id goes to index 0, and the 51st
     * entry (the oldest) is dropped. The whole list is then rewritten to storage on every change.
     */
    fun markNewsHasRead(newsId: String) {
        if (!mHasReadNewsIds.contains(newsId)) {
            mHasReadNewsIds.add(0, newsId)
            if (mHasReadNewsIds.size > 50) {
                mHasReadNewsIds.removeAt(mHasReadNewsIds.size - 1)
            }
            val objects = JSONArray()
            mHasReadNewsIds.forEach {
                objects.put(it)
            }
            pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
                .setObject(
                    readNewsKey,
                    JSONObject().apply {
                        put(readNewsDataKey, objects)
                    }
                )
        }
    }
    fun curNewHasRead(item: NormalListItem): Boolean {
        return mHasReadNewsIds.contains(item.id)
    }
    fun collectAllVisibleItem() {
        mainListRef?.let{ listRef ->
            listRef.view?.getChild(0)?.let { container ->
                if (container is ViewContainer<*, *>) {
                    container.a().let { flattedItems ->
                        val halfExposureRatio = 0.7   // item 露出 70% 高度视为曝光

                        // 取列表高度，取不到时使用页面高度
                        val listViewHeight = listRef.view?.frame?.height ?: pagerData.pageViewHeight
                        // 当前列表的偏移
                        val curYOffset = curListYOffset

                        // 当前列表可视窗口的底部高度
                        val adjustedVisibleBottom = curYOffset + listViewHeight

                        flattedItems.forEach {
                            // item 露出 70% 高度时的位置
                            val adjustedVisibleOffset = it.frame.y + (it.frame.height * halfExposureRatio)

                            // 在窗口内可见
                            if (it.frame.y + it.frame.height > curYOffset && adjustedVisibleOffset < adjustedVisibleBottom) {
                                // 过滤是item
                                if (it is NormalItemView) {
                                    // Only NormalItemView children are counted; any other view in
                                    // the container is skipped.
                                    addToReportSet((it.getViewAttr() as NormalItemViewAttr).newsItem)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * loaded turns true after the first-screen callback, whether or not it succeeded, and
     * showError turns true when that callback returns null.
     */
    var loaded by observable(false)
        private set
    var showError by observable(false)
        private set
    private val viewModel = NormalViewModel()
    /**
     * Index in newsIds of the next id to fetch; the first page sets it to the number of items it
     * returned, up to 20.
     */
    private var newsIdOffSet = 20
    private var newsIds = arrayListOf<String>()
    var topList by observableList<NormalListItem>()
        private set
    var feedsList by observableList<NormalListItem>()
        private set

    private var reportCount = 0
    /**
     * Keeps insertion order and is never cleared here, so each item is checked again on every
     * report, but itemExposed stops a second send.
     */
    private var reportSet = LinkedHashSet<NormalListItem>() // 避免多次上报,使用 set 容器，同一事件只上报一次

    /**
     * Compares ids, not object identity, so an item reloaded as a new object with a known id is
     * not counted again.
     */
    private fun addToReportSet(normalItem: NormalListItem) {
        reportSet.forEach { item ->
            if (item.id == normalItem.id) return
        }
        if (!reportSet.add(normalItem)) {
            return
        }
        // Counts only items new to the set; this counter drives the batch of 10 in judgeToReport.
        reportCount++
        // tab 可见时才判断上报
        if (isTabShow) {
            judgeToReport(false)
        }
    }

    private fun judgeToReport(reportImmediately: Boolean) {
        if (reportCount >= 10 || reportImmediately) {
            reportData()
        }
    }

    /**
     * Sends only items whose itemExposed is still false and marks them first. Items without an id
     * are marked but left out of item_id. If nothing is new it returns early and reportCount keeps
     * its value.
     */
    private fun reportData() {
        val needReportModels = HashSet<NormalListItem>()
        val exposureIndex = ArrayList<Int>()
        var count = 0
        reportSet.forEach { model ->
            // 此处根据曝光状态判断
            if (!model.itemExposed) {
                model.itemExposed = true
                needReportModels.add(model)
                exposureIndex.add(count)
            }
            count += 1
        }

        if (needReportModels.size == 0) return

        val curIds = ArrayList<String>()
        needReportModels.forEach { model ->
            model.id?.let { curIds.add(it) }
        }
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.${getViewAttr().columnId}.feeds_exposure",
            HashMap<String, String>().apply { put("item_id", curIds.joinToString(",")) })
        reportCount = 0
    }


    /**
     * Changes the items in place and returns the same list. A charge_type of 1 indexes to the "限免"
     * tag and red image, 2 to "VIP" and the vip image; 0 and values of 3 or more leave the tag
     * unset. The first thumbnail becomes the cover when thumbnails is not empty.
     */
    private fun formatNewsItem(list: ArrayList<NormalListItem>): ArrayList<NormalListItem> {
        list.forEach {
            if (it.charge_type != 0 && it.charge_type < 3) {
                it.tag_text = arrayOf("", "限免", "VIP")[it.charge_type]
                it.tag_bg = "https://static.example/resources/shy/news/yaowen/${theme.value("white", "black")}/${arrayOf("", "red", "vip")[it.charge_type]}.png"
            }
            if (it.thumbnails.isNullOrEmpty()) return@forEach
            it.thumbnail = it.thumbnails!![0]
        }
        return list;
    }

    // 首屏数据请求
    fun requestNewsIndex(complete: () -> Unit) {
        // complete runs on both success and failure, after loaded, refreshTime and the lists are
        // updated.
        viewModel.getTabData(pager, getViewAttr().columnId, callback = { model ->
            loaded = true
            refreshTime = DateTime.currentTimestamp()
            if (null == model) {
                showError = true
                KLog.d(TAG, "首屏数据-请求失败")
            } else {
                showError = false
                // Replaces the id list so a refresh restarts paging from the new data.
                newsIds.clear()
                model.ids?.let { newsIds.addAll(it) }
                // The first page is taken to cover the first ids in newsIds: 15 items give an
                // offset of 15, and 35 items give 20.
                newsIdOffSet = min(model.newslist?.size ?: 0, 20)
                val topArr = ArrayList<NormalListItem>()
                val newsArr = ArrayList<NormalListItem>()
                for (i in 0..<(model.newslist?.size ?: 0)) {
                    model.newslist!![i].let {
                        // Only is_top == 1 goes to the slider list; any other value goes to the
                        // feed.
                        if (it.is_top == 1) topArr.add(it)
                        else newsArr.add(it)
                    }
                }
                // Both lists are cleared and refilled, not merged, so a refresh drops items loaded
                // with requestMoreNewsList.
                topList.clear()
                topList.addAll(formatNewsItem(topArr))
                feedsList.clear()
                feedsList.addAll(formatNewsItem(newsArr))
            }
            complete()
        })
    }
    var refreshText by observable("更新中")
    /**
     * Updated on every first-screen response, successful or not.
     */
    var refreshTime by observable(DateTime.currentTimestamp())
        private set
    var footerRefreshText by observable("加载更多")
    var mFooterRefreshState by observable(FooterRefreshState.REFRESHING)

    var isLoadingData by observable(false)

    // 请求更多数据
    fun requestMoreNewsList(complete: (Boolean) -> Unit) {
        // Example with 50 ids: offset 20 loads 20..39, then 40..49 (offset becomes 50); on the
        // next call the slice 50..<50 is empty, so the empty-string check returns false.
        if (newsIdOffSet > newsIds.size) {
            complete(false)
            return
        }
        val loadWindow = newsIds.slice(newsIdOffSet..<min(newsIdOffSet + 20, newsIds.size))
        val loadIds = loadWindow.joinToString(",")
        if (0 == loadIds.length) {
            complete(false)
            return
        }
        // On failure the offset is not moved, so the next call asks for the same window again;
        // complete gets true only when the response has items.
        viewModel.getMoreData(pager, getViewAttr().columnId, loadIds, callback = {
            if (null == it) {
                bridgeModule.toast("网络问题，请稍后再试")
                KLog.d(TAG, "更多数据-请求失败")
            } else newsIdOffSet += loadWindow.size
            it?.newslist?.let { newslist -> feedsList.addAll(formatNewsItem(newslist)) }
            complete(!(it?.newslist.isNullOrEmpty()))
        })
    }

    companion object {
        const val TAG = "News.Normal"
    }
}

/**
 * Builds a NormalPageView as a child of this container and applies init to it.
 */
fun ViewContainer<*, *>.normalPage(init: NormalPageView.() -> Unit) {
    addChild(NormalPageView(), init)
}
