/*
 * Runs a stock search page whose reactive properties feed the view tree built in body, so every
 * assignment from a callback shows up in the UI. created fills the tab titles and fund filter
 * tags, then starts three independent async chains. Hot stocks and the AI entry each read the
 * cache first and request the server only from inside that cache callback, so the server result
 * overwrites the cached one. Search history is only read here; writeHistoryListToCache is public
 * and is not called within this class, so history edits persist only when another caller invokes
 * it.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a
import com.tencent.kuikly.core.views.InputView
import com.tencent.kuikly.core.views.PageListView
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.common.a
import com.tencent.qqstock.kuikly.common.QSTagsItemConfig
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPCacheModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchHotStock
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchTabEnum
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchTabItemData
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchAiData

/**
 * 搜索页
 */
internal class CSearchPage : BasePager() {
    /**
     * Set when the view tree binds the input; each lifecycle hook below calls into it only while
     * both the ref and its view are non-null.
     */
    var inputRef: ViewRef<InputView>? = null
    var searchAllViewRef: ViewRef<CSearchAllView>? = null
    /**
     * Read only by jumpToTab; while it is null, jumpToTab does nothing.
     */
    internal var pageListRef: ViewRef<PageListView<*, *>>? = null

    /* 当前搜索关键词 */
    var searchKey: String? by a(ObservableThreadSafetyMode.a(), null)
    var scrollParams: ScrollParams? by a(ObservableThreadSafetyMode.a(), null)
    // 顶部tab数据
    var tabDataList: ObservableList<SearchTabItemData> by a<SearchTabItemData>(ObservableThreadSafetyMode.a())
        /**
         * The list object is fixed after creation; created appends one item per entry of
         * TAB_NAME_LIST, in that order.
         */
        private set
    var selectedIndex: Int by a(ObservableThreadSafetyMode.a(), 0)

    /* 热搜 */
    var hotStocks: List<List<SearchHotStock>> by a(ObservableThreadSafetyMode.a(), mutableListOf())
        /**
         * Only updateHotStocksWithJSONArray assigns this, replacing all rows in a single
         * assignment; each row holds one to three items.
         */
        private set

    /* ai入口 */
    var aiShowEntry: Boolean by a(ObservableThreadSafetyMode.a(), false) // 是否展示ai入口
        /**
         * First restored from the cache, then recomputed from the server response, which also
         * needs a current question.
         */
        private set
    /**
     * Not observable, so changing it never redraws the page; it is kept across visits only through
     * writeHasShownQuestionsToCache.
     */
    private var aiHadShownQuestions: MutableList<String> = mutableListOf() // 有效的已经显示过的问题(会保存到cache中)
    /**
     * Null only while nothing has been restored or chosen; routeToSearchAiDetailWithUsage does
     * nothing while it is null.
     */
    var aiCurQuestion: String? by a(ObservableThreadSafetyMode.a(), null) // 当前的显示的ai问题，没有则不显示
        private set
    /* end ai入口 */

    // 历史
    var historyStockList: ObservableList<SearchStock> by a<SearchStock>(ObservableThreadSafetyMode.a())
        /**
         * Filled only by appending the entries parsed from the cache; it is never reassigned.
         */
        private set
    var historyDeletingState: Boolean by a(ObservableThreadSafetyMode.a(), false)

    // 搜索广告信息
    var adInfo: JSONObject? by a(ObservableThreadSafetyMode.a(), null)

    // 基金tab
    var fundTagItems = ArrayList<QSTagsItemConfig>()
    var fundSelectedTag: QSTagsItemConfig by a(ObservableThreadSafetyMode.a(), QSTagsItemConfig())
        private set

    // 股票tab
    var stockSearNoTips: Boolean by a(ObservableThreadSafetyMode.a(), true)
    var showNoSearchStockCorrectLayout: Boolean by a(ObservableThreadSafetyMode.a(), false)
    // 有纠错结果
    var correctList: ObservableList<SearchStock> by a<SearchStock>(ObservableThreadSafetyMode.a())
        private set
    // 存在尚未支持搜索的纠错结果
    var isUnsupportedExist: Boolean by a(ObservableThreadSafetyMode.a(), false)
    // 无结果且有AI搜索入口
    var isEmptySearchHitAi: Boolean by a(ObservableThreadSafetyMode.a(), false)
    var aiData: SearchAiData? by a(ObservableThreadSafetyMode.a(), null) // ai搜索需要用到的数据
    /**
     * Replaced by the ad title in created, but only when that title is non-empty.
     */
    var searchHint: String? by a(ObservableThreadSafetyMode.a(), "搜索股票/板块/基金/资讯/选股") // 输入框提示语

    /**
     * Only the DID_CHANGED_SEARCH_TEXT event is handled; all other events just reach the base
     * class.
     */
    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        super.onPagerEvent(pagerEvent, eventData)
        if (pagerEvent == "DID_CHANGED_SEARCH_TEXT") {
            // A missing key gives an empty string, so searchKey.isNullOrEmpty() in body becomes
            // true.
            searchKey = eventData.optString("searchKey", "")
        }
    }

    /**
     * Tab and fund data are set up synchronously; the cache reads and the ad request finish later
     * in no fixed order.
     */
    override fun created() {
        super.created()
        // 初始化tab数据
        TAB_NAME_LIST.forEachIndexed { index, tabName ->
            this.tabDataList.add(SearchTabItemData().apply {
                // Title and index come from the same entry, so tab index i always matches
                // TAB_NAME_LIST[i], which jumpToTab relies on.
                this.title = tabName
                this.index = index
            })
        }

        // 初始化基金tab
        fundTagItems = arrayListOf<QSTagsItemConfig>().apply {
            // Exactly one tag starts selected, and it is the first one.
            add(QSTagsItemConfig().apply {
                title = "全部"
                selected = true
            })
            add(QSTagsItemConfig().apply {
                title = "场内基金"
                selected = false
            })
            add(QSTagsItemConfig().apply {
                title = "场外基金"
                selected = false
            })
            add(QSTagsItemConfig().apply {
                title = "基金经理"
                selected = false
            })
        }
        // Changes the object fundSelectedTag already holds instead of assigning a new one; its
        // title becomes the first tag's title.
        fundSelectedTag.apply { title = fundTagItems.first().title}

        // 热搜
        loadHotStocksFromCache()

        // ai
        loadHadShownQuestionsFromCache()

        // 搜索历史
        loadHistoryListFromCache()

        (acquireModule<TPAppModule>("KuiklyBridgeAppModule")).searchGetAdInfo {
            // A null result leaves the ad info and the hint unchanged.
            if (it != null) { // 广告数据刷新了
                adInfo = it
                // 上报广告展现埋点
                (acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("act.sousuo.ssgg_show")
                // 有广告标题时用作输入框提示语
                val title = adInfo?.optString("title")
                // An empty title keeps the previous hint.
                title?.takeIf { it.isNotEmpty() }?.let{
                    searchHint = it
                }
            }
        }
    }

    override fun pageDidAppear() {
        super.pageDidAppear()
        // Skipped while the ref is unbound.
        inputRef?.view?.c()
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        inputRef?.view?.d()
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        inputRef?.view?.d()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the pager so the builder lambdas read its state and not the receiver
        // container's.
        val ctx = this
        return {
            a({ ctx.historyDeletingState }) {
            }
            attr {
            }
            // This platform check runs once, when the builder runs, not inside a lambda handed to
            // a call.
            if (ctx.pagerData.isIOS() && !ctx.pagerData.a()) {
                a(fun DivView.() {
                })
            }
            a(fun DivView.() {
            })
            a({ ctx.searchKey.isNullOrEmpty() }) {
            }
            a(fun ConditionView.() {
            })
        }
    }

    // 读取热搜词缓存并尝试从服务器更新
    private fun loadHotStocksFromCache() {
        // If the callback gets null, nothing is shown and no server request is made. An empty
        // string or empty array skips the update but still leads to the server load.
        acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").objectForKeyAsync(
            "com.tencent.portfolio.search.homepage.hotStocks.list"
        ) { res ->
            res?.run {
                val string = optString("object")
                if (string.isNotEmpty()) {
                    val array = JSONArray(string)
                    if (array.length() > 0) {
                        updateHotStocksWithJSONArray(array)
                    }
                }
                loadHotStocksFromServer()
            }
        }
    }

    // 更新热搜列表，每3个一行
    private fun updateHotStocksWithJSONArray(jsonArray: JSONArray) {
        // Turns each entry of the form [name, code, tag, desc?] into a SearchHotStock and packs
        // them in rows of three. For example, seven valid entries give rows of 3, 3 and 1.
        val newHotStocks: MutableList<List<SearchHotStock>> = arrayListOf()
        var list: MutableList<SearchHotStock> = arrayListOf()
        for (i in 0 until jsonArray.length()) {
            val stockArray = jsonArray.optJSONArray(i)
            // Entries that are not arrays or have fewer than three elements are dropped and do not
            // count toward a row.
            if (stockArray == null || stockArray.length() < 3) {
                continue
            }
            val code = stockArray.optString(1)
            val name = stockArray.optString(0)
            val tag = stockArray.optString(2)
            // The fourth element is optional and falls back to an empty description.
            val desc = stockArray.optString(3) ?: ""
            if (code != null && name != null && tag != null) {
                list.add(SearchHotStock(code, name, tag, desc))
                if (list.size >= 3) {
                    // A row is closed as soon as it reaches three items, and a fresh list is
                    // started so closed rows are never changed again.
                    newHotStocks.add(list)
                    list = arrayListOf()
                }
            }
        }
        // A leftover row of one or two items is kept; zero means the count was an exact multiple
        // of three.
        if (list.size in 1..2) {
            newHotStocks.add(list)
        }
        hotStocks = newHotStocks
    }

    // 将热搜列表写入缓存
    private fun writeHotStocksToCache(array: JSONArray) {
        // Writes the raw array under the same key that loadHotStocksFromCache reads, so the next
        // visit renders these rows before the server answers.
        acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").setObjectForKeyAsync(
            "com.tencent.portfolio.search.homepage.hotStocks.list",
            array.toString()
        ) { }
    }

    // 获取热搜列表
    private fun loadHotStocksFromServer() {
        (acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")).requestGet(
            "https://proxy.finance.qq.com/ifzqgtimg/appstock/app/HotStock/getHotStock2",
            JSONObject()
        ) { response, success, errorMsg ->
            if (success) {
                // On failure, or when data.stock is missing, the cached rows stay on screen and
                // the cache is not rewritten.
                val data = response.optJSONObject("data")
                val stockArray = data?.optJSONArray("stock")
                if (stockArray != null) {
                    updateHotStocksWithJSONArray(stockArray)
                    writeHotStocksToCache(stockArray)
                    // 上报曝光埋点，每种只报一次
                    var hotTalkReported = false
                    var goodFundReported = false
                    // The lambda parameter shadows the hotStocks property, so inside it the name
                    // means a single row.
                    hotStocks.forEach { hotStocks ->
                        hotStocks.forEach { stock ->
                            if (stock.tag == "hot" && !hotTalkReported) {
                                hotTalkReported = true
                                (acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
                                    .trackCustomEvent("jichu.sousuoye.hot_talk_expose")
                            } else if (stock.tag == "good" && !goodFundReported) {
                                goodFundReported = true
                                (acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
                                    .trackCustomEvent("jichu.sousuoye.good_fund_expose")
                            }
                        }
                    }
                }
            }
        }
    }

    // 读取历史搜索缓存
    private fun loadHistoryListFromCache() {
        // A null callback result leaves the history empty. A parse exception is caught and
        // printed, and the list stays as it was.
        acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").objectForKeyAsync(
            "com.tencent.portfolio.search.homepage.history.list"
        ) {
            it?.run {
                val jsonString = optString("object")
                try {
                    val jsonArray = JSONArray(jsonString)
                    val myList = mutableListOf<SearchStock>()

                    for (i in 0 until jsonArray.length()) {
                        // Elements that are not objects are skipped.
                        val jsonObject: JSONObject = jsonArray.optJSONObject(i) ?: continue
                        val stockName: String = jsonObject.optString("stockName")
                        val  stockCode: String= jsonObject.optString("stockCode")
                        val stockType: String = jsonObject.optString("stockType")

                        // An entry is kept only if name, code and type are all non-empty.
                        if (stockName.isNotEmpty() && stockCode.isNotEmpty() && stockType.isNotEmpty()) {
                            val stock = SearchStock(stockName, stockCode, stockType)
                            // The result callback is empty, so this lookup does not change the
                            // entry.
                            acquireModule<TPStockModule>("KuiklyBridgeStockModule").checkStockInGroup(stockCode) { }
                            myList.add(stock)
                        }
                    }
                    // Appends to the current list instead of replacing it.
                    historyStockList.addAll(myList)
                } catch (e: Exception) {
                    println("解析失败: ${e.message}")
                }
            }
        }
    }

    // 写入历史搜索缓存
    fun writeHistoryListToCache() {
        // Saves the entries in list order and replaces the whole stored value, using the same
        // field names the reader expects.
        val array = JSONArray()
        for (item in historyStockList) {
            val obj = JSONObject()
            obj.put("stockName", item.stockName)
            obj.put("stockCode", item.stockCode)
            obj.put("stockType", item.stockType)
            array.put(obj)
        }
        acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").setObjectForKeyAsync(
            "com.tencent.portfolio.search.homepage.history.list",
            array.toString()
        ) { }
    }

    // 获取ai入口数据
    private fun loadAiEntryFromServer() {
        // The request has no parameters.
        val params = JSONObject()
        (acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")).requestGet(
            "https://proxy.finance.qq.com/cgi/cgi-bin/smartbox/index",
            params
        ) { response, success, errorMsg ->
            if (success) {
                // Rotates through the server's questions. For example, with allQuestion [A,B,C]
                // and shown [A,X]: X is dropped, today is [B,C], the current question becomes B
                // and shown becomes [A,B]. With shown [A,B,C], today is empty, so the cycle
                // restarts with A and shown becomes [A].
                response.optJSONObject("aiIndex")?.run {
                    optJSONArray("allQuestion")?.takeIf { it.length() > 0 }?.run {
                        val allQuestion: MutableList<String> = mutableListOf()
                        for (i in 0 until this.length()) {
                            // Null elements are skipped.
                            this.optString(i)?.run { allQuestion.add(this) }
                        }
                        // 只保留有效的已经显示过的问题
                        aiHadShownQuestions = aiHadShownQuestions.filter { allQuestion.contains(it) }.toMutableList()
                        // 拿到尚未显示过的问题，全部显示过则重新开始
                        var todayQuestions = allQuestion.filter { !aiHadShownQuestions.contains(it) }
                        if (todayQuestions.isEmpty()) {
                            todayQuestions = allQuestion.toList()
                            aiHadShownQuestions.clear()
                        }
                        aiCurQuestion = todayQuestions.firstOrNull()
                        aiCurQuestion?.let { aiHadShownQuestions.add(it) }
                    }
                    // 是否展示
                    aiShowEntry = (optBoolean("openAI", false) && aiCurQuestion != null)
                    // 写入缓存
                    writeHasShownQuestionsToCache()
                    // 上报埋点
                    val trackEventParams = HashMap<String, String>()
                    // An empty contentId is sent when there is no current question.
                    trackEventParams["contentId"] = aiCurQuestion ?: ""
                    (acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
                        .trackCustomEvent("jichu.ai_search.homepage_entry_show", trackEventParams)
                }
            }
        }
    }

    // 读取已经展示过的问题缓存(以免反复展示)，读取完再从服务器获取ai数据
    private fun loadHadShownQuestionsFromCache() {
        // Reading the cache first matters because the rotation filters against the restored shown
        // list; if this callback got null, the server request would never start.
        acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").objectForKeyAsync(
            "com.tencent.portfolio.search.homepage.ai.entry.hasShownQuestions"
        ) {
            it?.run {
                val str = optString("object")
                // An empty cached string skips the restore, but the server load still runs.
                if (str.isNotEmpty()) {
                    val obj = JSONObject(str)
                    val openAI = obj.optBoolean("openAI")
                    val curQuestion = obj.optString("curQuestion")
                    val hadShownQuestions = obj.optJSONArray("hadShownQuestions")
                    // Restored questions are appended to the in-memory list rather than replacing
                    // it.
                    hadShownQuestions?.takeIf { it.length() > 0 }?.run {
                        for (i in 0 until this.length()) {
                            this.optString(i)?.run {
                                aiHadShownQuestions.add(this)
                            }
                        }
                    }
                    // The cached state is shown until loadAiEntryFromServer replaces it.
                    aiShowEntry = openAI
                    aiCurQuestion = curQuestion
                }
                loadAiEntryFromServer()
            }
        }
    }

    // 保存已经显示过的问题到缓存
    private fun writeHasShownQuestionsToCache() {
        // Stores the fields that loadHadShownQuestionsFromCache reads back: openAI, curQuestion
        // and hadShownQuestions.
        val questions = JSONArray()
        aiHadShownQuestions.forEach { questions.put(it) }
        val obj = JSONObject()
        obj.put("openAI", aiShowEntry)
        obj.put("curQuestion", aiCurQuestion)
        obj.put("hadShownQuestions", questions)
        acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").setObjectForKeyAsync(
            "com.tencent.portfolio.search.homepage.ai.entry.hasShownQuestions",
            obj.toString()
        ) { }
    }

    // 点击ai入口，跳转到ai搜索详情
    fun routeToSearchAiDetailWithUsage(queryUsage: String) {
        // Without a current question the method returns and nothing is opened.
        val curQuestion = aiCurQuestion ?: return
        val params = JSONObject()
        // Builds a relative path like index?mainQuery=<encoded
        // question>&searchfrom=stablepath&queryUsage=<usage>&defaultModelName=<model>. Only the
        // question is URL-encoded, so queryUsage is inserted exactly as given.
        val aiPageUrl = StringBuilder().run {
            append("index")
            append("?mainQuery=")
            // 问题需要先url编码
            append((acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")).urlEncode(curQuestion))
            append("&searchfrom=stablepath")
            append("&queryUsage=")
            append(queryUsage)
            append(
                "&defaultModelName=${(acquireModule<TPAppModule>("KuiklyBridgeAppModule")).aiDiversionGetModel( "stablepath")}"
            )
            toString()
        }
        params.put("p_url", aiPageUrl)
        params.put("p_key", "com.tencent.shy.search_ai")
        params.put("p_showNav", false)
        params.put("p_needLogin", true)
        params.put("p_preferredThemeStyle", theme.value("light", ""))
        // The parameters are handed to RouterJumpUtil with a route that needs login and hides the
        // navigation bar.
        RouterJumpUtil.jumpTo(this.getPager(), "qqstock://SHY", params)
    }

    /**
     * An unknown tab name gives index -1, so nothing scrolls.
     */
    internal fun jumpToTab(tabName: String) {
        val index = TAB_NAME_LIST.indexOf(tabName)
        if (index >= 0) {
            pageListRef?.view?.scrollToPageIndex(index, animated = false)
        }
    }

    /**
     * The order of this list sets the tab indices used both in created and in jumpToTab.
     */
    companion object {
        // 与tab枚举保持一致
        private val TAB_NAME_LIST: List<String> = listOf(
            SearchTabEnum.Whole.tabName,
            SearchTabEnum.Stock.tabName,
            SearchTabEnum.Plate.tabName,
            SearchTabEnum.Fund.tabName,
            SearchTabEnum.News.tabName,
            SearchTabEnum.XuanGu.tabName,
            SearchTabEnum.User.tabName,
        )
    }
}
