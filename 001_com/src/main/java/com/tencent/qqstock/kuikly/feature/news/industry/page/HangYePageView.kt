package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.SharedPreferencesModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.feature.news.industry.model.HangYeViewModel
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsIndexModel
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem
import com.tencent.qqstock.kuikly.feature.news.industry.model.SubColumnInfoItem
import com.tencent.qqstock.kuikly.feature.news.view.newsListView
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.report.LaunchTimer
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.min
import com.tencent.kuikly.core.base.ViewContainer

class HangYePageView : QSBaseTabView<HangYePageViewAttr, HangYePageViewEvent>() {

    internal lateinit var refreshRef: ViewRef<RefreshView>
    internal lateinit var footerRefreshRef: ViewRef<FooterRefreshView>        //加载更多组件引用
    internal var isLoadingData by observable(false)
    internal var refreshText by observable("更新中")   // 刷新文案
    internal var refreshTime by observable(DateTime.currentTimestamp())    // 刷新时间
        private set
    internal var footerRefreshText by observable("加载更多")   // 刷新文案
    internal var mFooterRefreshState by observable(FooterRefreshState.REFRESHING)   // 上拉刷新状态
    private val viewModel = HangYeViewModel()
    /**
     * Last successful index response; a failed request leaves the previous model in place.
     */
    private var newsIndexModel by observable<NewsIndexModel?>(null)
    /**
     * Index into newsIds of the first id not yet requested; requestNewsIndex resets it from the
     * response and requestMoreNewsList advances it.
     */
    private var newsIdOffSet = 20
    /**
     * Every news id from the latest index response, cleared and refilled on each index request.
     */
    private var newsIds = ArrayList<String>()

    internal var subColumnList by observableList<SubColumnInfoItem>()
        private set
    internal var newsList by observableList<NewsListItem>()
        private set
    internal var loaded by observable(false)
        private set
    internal var showError by observable(false)
        private set
    // 已阅读新闻 id
    private var readNewsKey = "kuikly.news.hangye.readList"
    /**
     * Field name of the JSON array of ids inside the object stored under readNewsKey.
     */
    private val readNewsDataKey = "readNewsDataKey"
    /**
     * Read ids, newest first; markNewsHasRead keeps at most 50 of them.
     */
    private var mHasReadNewsIds = ArrayList<String>()

    override fun createEvent(): HangYePageViewEvent {
        return HangYePageViewEvent()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // The first index load runs here with a completion that does nothing.
        requestNewsIndex { }
    }

    override fun willInit() {
        LaunchTimer.recordHangYeTabStart()
        KLog.d(TAG, "HangYeTabView willInit")
        super.willInit()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // The launch time beacon is sent only when recordHangYeTabEnd returns true.
        if (LaunchTimer.recordHangYeTabEnd()) {
            val reporter = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            reporter.reportBeacon(
                "hangye_tab_launch_time",
                hashMapOf("open_time" to LaunchTimer.getHangYeTabLaunchTime().toString()),
            )
        }
    }

    override fun viewDidAppear() {
        super.viewDidAppear()
        KLog.d(TAG, "viewDidAppear")
        val reporter = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reporter.trackCustomEvent("news.industry.column.visited")
    }

    override fun viewDidDisappear() {
        super.viewDidDisappear()
        KLog.d(TAG, "viewDidDisappear")
    }

    override fun created() {
        super.created()
        // 已阅读新闻
        val sharedPreferencesModule = pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
        val readNewsInfo = sharedPreferencesModule.getObject(readNewsKey)
        // With nothing stored the value is null, and parseReadNewsInfo returns early, leaving the
        // history empty.
        parseReadNewsInfo(readNewsInfo)
    }

    override fun createAttr(): HangYePageViewAttr {
        return HangYePageViewAttr()
    }

    override fun body(): ViewBuilder {
        return {
            // The builder gets this view so it can read its observable lists and call its click
            // and request methods.
            newsListView(HangYeTabListBuilder(this@HangYePageView))
        }
    }

    internal fun showIndustryDetail(industry: SubColumnInfoItem) {
        val reporter = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        // The tracked event name is the INDUSTRY_MAP value for the column alias plus a fixed
        // suffix.
        reporter.trackCustomEvent(INDUSTRY_MAP[industry.column_alias] + "_hangye_click")
        val params = JSONObject()
        val cryption = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        params.put("p_key", "com.tencent.shy.news_list_zixuangu")
        params.put("p_url", "index?_columnId=stock_hangye_v2&column_alias=" + industry.column_alias)
        // The params JSON is URL-encoded by CryptionModule and passed as the info query parameter.
        val url = "qqstock://SHY?info=" + cryption.urlEncode(params.toString())
        val router = pager.acquireModule<TPRouterModule>(
            "KuiklyBridgeRouterModule",
        )
        router.openPage(url)
    }

    internal fun showNewsDetail(news: NewsListItem) {
        val articletype = news.articletype
        var speechIds = news.id
        // Linear search for the clicked item's position; if no item has its id, i ends equal to
        // newsList.size.
        var i = 0
        val pos: Int = newsList.size
        while (i < pos) {
            if (newsList[i].id == news.id) {
                break
            }
            i++
        }
        if (i != -1) {
            // The clicked item and every item after it make up speech_ids, e.g. ids [a, b, c] and
            // a click on b give "b,c"; when i equals the size the sublist is empty and speechIds
            // stays the clicked id.
            val subList = newsList.subList(i, newsList.size)
            if (subList.isNotEmpty()) {
                speechIds = subList.map {
                    it.id
                }.joinToString(",")
            }
        }
        val params: HashMap<String, String> = HashMap()
        params["newsid"] = news.id.toString()
        params["columnid"] = "stock_hangye_v2"
        params["articletype"] = news.articletype
        var pKey = ""
        var pUrl = ""
        if (articletype == "100") {
            pKey = "com.tencent.shy.news_subject_zixuangu"
            pUrl = "index?id=" + news.id + "&listType=3"
        } else if (articletype == "1" || articletype == "0" || articletype == "102"
            || articletype == "6" && news.url.isNotEmpty()
        ) {
            // This branch takes types 1, 0 and 102 whatever their url, and type 6 only with a
            // non-empty url, because && binds tighter than ||.
            val clickTime = DateTime.currentTimestamp()
            val params = JSONObject()
            params.put("p_key", "com.tencent.shy.news_zixuangu")
            params.put("p_url", "index?id=" + news.id + "&listType=3&from=industry&click_time=$clickTime&pathname=yaowen_swipe&speech_ids=$speechIds")
            val cryption = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            val url = "qqstock://SHY?info=" + cryption.urlEncode(params.toString())
            val router = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            router.openPage(url)
            // Returning here skips the shared open step at the end of the method.
            return
        } else if (articletype == "1010" || articletype == "6") {
            if (articletype == "6" && news.url.isNotEmpty() && news.url.indexOf("live_id") > 0) {
                pKey = "liveView"
                pUrl = news.url.replace(Regex("/live_id=(\\S+?)\\&/g")) {
                    it.groups[1]?.value!!
                }
            } else {
                pKey = "news"
                pUrl = news.url
            }
        } else if (articletype == "10") {
            pKey = "com.tencent.shy.news_event_zixuangu"
            pUrl = "eventDetail-index?id=" + news.id
        } else if (news.url.startsWith("qqstock://")) {
            val url = news.url.substring(10)
            val slashIndex = url.indexOf("/")
            if (slashIndex > 0) {
                pKey = url.substring(0, slashIndex)
                pUrl = url.substring(slashIndex + 1)
            }
        }
        // Types matched by no branch leave pKey and pUrl empty, and no page opens.
        if (pKey.isNotEmpty() && pUrl.isNotEmpty()) {
            val params = JSONObject()
            val cryption = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            params.put("p_key", pKey)
            params.put("p_url", pUrl)
            val url = "qqstock://SHY?info=" + cryption.urlEncode(params.toString())
            val router = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            router.openPage(url)
        }
    }

    private fun parseReadNewsInfo(readNewsInfo: JSONObject?) {
        if (readNewsInfo == null) {
            return
        }
        val hisReadIds = readNewsInfo.optJSONArray(readNewsDataKey)
        if (hisReadIds != null && hisReadIds.length() > 0) {
            val len = hisReadIds.length()
            for (i in 0 until len) {
                // IDs keep their stored order, newest first, as markNewsHasRead writes them.
                hisReadIds.optString(i)?.let { mHasReadNewsIds.add(it) }
            }
        }
    }

    internal fun markNewsHasRead(newsId: String) {
        // A repeat read neither duplicates the id nor moves it to the front.
        if (mHasReadNewsIds.contains(newsId)) {
            return
        }
        // The newest id goes first, so when the list passes 50 the oldest one at the end is
        // dropped.
        mHasReadNewsIds.add(0, newsId)
        if (mHasReadNewsIds.size > 50) {
            mHasReadNewsIds.removeAt(mHasReadNewsIds.size - 1)
        }
        // The whole capped list is rewritten to preferences on every new read.
        var jsa = JSONArray()
        mHasReadNewsIds.forEach { jsa.put(it) }
        val sharedPreferencesModule = pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
        sharedPreferencesModule.setObject(readNewsKey, JSONObject().apply {
            put(readNewsDataKey, jsa)
        })
    }

    internal fun curNewHasRead(item: NewsListItem): Boolean {
        return mHasReadNewsIds.contains(item.id)
    }

    private fun formatNewsItem(list: ArrayList<NewsListItem>): ArrayList<NewsListItem> {
        list.forEach { item ->
            if (item.charge_type != 0 && item.charge_type < 3) {
                val tagText = arrayOf("", "限免", "VIP")
                val tagBg = arrayOf("", "red", "vip")
                item.tag_text = tagText[item.charge_type]
                item.tag_bg =
                    "https://wzq.gtimg.com/resources/shy/news/yaowen/" + theme.value("white", "black") + "/" + tagBg[item.charge_type] + ".png"
            }
            // The first thumbnail becomes item.thumbnail; items are changed in place and the same
            // list is returned.
            if (item.thumbnails == null || item.thumbnails?.size == 0) {
                // do not need item.thumbnail
            } else {
                item.thumbnail = item.thumbnails!![0]
            }
        }
        return list
    }

    //新闻指数接口
    internal fun requestNewsIndex(complete: () -> Unit) {
        // The callback gets null when the request fails; loaded and refreshTime are set either
        // way.
        viewModel.getNewsIndex(pager) {
            loaded = true
            refreshTime = DateTime.currentTimestamp()
            if (it == null) {
                showError = true
            } else {
                showError = false
                it.subcolumninfo?.forEach { item ->
                    item.thumb_image = item.thumb_image?.split(",")?.let { item ->
                        theme.value(item[0], item[1]) as String
                    }
                }
                newsIndexModel = it
            }

            // IDs and offset always come from this response, so a failed request clears newsIds
            // and sets the offset to 0.
            newsIds.clear()
            it?.ids?.let { responseIds -> newsIds.addAll(responseIds) }
            // The first page of ids is already shown, e.g. 15 index items give offset 15 and 30
            // give 20.
            newsIdOffSet = min(it?.newslist?.size ?: 0, 20)

            subColumnList.clear()
            // Reads newsIndexModel, not the response, so after a failure the lists refill from the
            // previous successful model.
            newsIndexModel?.subcolumninfo?.let {
                subColumnList.addAll(it)
            }
            newsList.clear()
            newsIndexModel?.newslist?.let { newsList.addAll(formatNewsItem(it)) }
            // The completion runs only after all observable state is updated.
            complete()
        }
    }

    //新闻列表接口
    internal fun requestMoreNewsList(complete: (hasMoreData: Boolean) -> Unit) {
        // newsIdOffSet counts ids already shown: the index response covers the first min(newslist
        // size, 20) ids, and each page adds the number of ids it requested. An offset equal to
        // newsIds.size still gets past this check and yields an empty id string below.
        if (newsIdOffSet > newsIds.size) {
            complete(false)
            return
        }
        // Example: 45 ids with offset 40 slice indices 40 to 44, so five ids are requested.
        val idWindow = newsIds.slice(newsIdOffSet..<min(newsIdOffSet + 20, newsIds.size))
        val ids = idWindow.joinToString(",")
        // The window is empty when the offset equals newsIds.size.
        if (ids.isEmpty()) {
            complete(false)
            return
        }
        viewModel.getNewsList(pager, ids) {
            if (it == null) {
                // On failure the offset stays put, so the next call asks for the same window
                // again.
                bridgeModule.toast("网络问题，请稍后再试")
            } else {
                it.subcolumninfo?.forEach { item ->
                    item.thumb_image = item.thumb_image?.split(",")?.let { item ->
                        theme.value(item[1], item[0]) as String
                    }
                }
                // The offset advances by the number of ids requested, so the next request starts
                // after this window even if fewer items come back.
                newsIdOffSet += idWindow.size
            }
            it?.newslist?.let { item -> newsList.addAll(formatNewsItem(item)) }
            // hasMoreData reflects only whether this page returned items, not whether ids remain
            // past the offset.
            complete(!it?.newslist.isNullOrEmpty())
        }
    }

    companion object {
        const val TAG = "News.HangYe"
        const val MARGIN_LEFT_RIGHT = 16f

        /**
         * Maps a sub-column alias to the prefix of the click event tracked in showIndustryDetail.
         */
        private val INDUSTRY_MAP = mapOf(
            "jjzx" to "jijin",
            "dzsp" to "qihuo",
            "thgd" to "touhang",
            "yybk" to "yiyao",
            "ysbk" to "youse",
            "njbk" to "niangjiu",
            "mtbk" to "meitan",
            "dcbk" to "dichan"
        )

    }

}

/**
 * DSL entry point that adds a new HangYePageView to the container and applies init to it.
 */
fun ViewContainer<*, *>.hangYePage(init: HangYePageView.() -> Unit) {
    addChild(HangYePageView(), init)
}
