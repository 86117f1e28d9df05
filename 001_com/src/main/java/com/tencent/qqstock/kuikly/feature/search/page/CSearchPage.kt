/*
 * Runs the search page. created() builds the tabs, the fund filter tags and the hot-stock,
 * history, AI-question and ad states, and render() shows either the idle block or a tab strip over
 * a paged list of result views, depending on whether the search key is empty. The builder classes
 * read the observable fields, while the private fields hold caches and snapshots. Hot stocks and
 * AI questions are read from the cache module first, then refreshed from the network and written
 * back. Appear and disappear events go to every result view with the selected tab, and each
 * disappear rotates the AI question.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.InputView
import com.tencent.kuikly.core.views.PageList
import com.tencent.kuikly.core.views.PageListView
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.Tabs
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchNewsView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchPickingView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchPlateView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchResultBaseView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchStocksView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchUsersView
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPCacheModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPSearchModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.widget.selector.QSTagsItemConfig
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class CSearchPage : BasePager() {
    /**
     * Set by PageListRefUpdater in body(). jumpToTab uses it to move the pager, and it does
     * nothing while this is still null.
     */
    internal var pageListRef: ViewRef<PageListView<*, *>>? = null

    /**
     * Updated from the DID_CHANGED_SEARCH_TEXT pager event. The debounced search in
     * searchOnLineWithKey reads this value again when its timer fires, to detect that the user
     * kept typing.
     */
    internal var searchKey by observable<String?>(null)
    internal var scrollParams by observable<ScrollParams?>(null)

    /**
     * One entry per SEARCH_TAB value, in the same order, so a list index, a page index and a
     * SEARCH_TAB index all name the same tab.
     */
    internal var tabDataList by observableList<SearchTabItemData>()
        private set
    /**
     * Index into SEARCH_TAB. pageDidAppear, pageDidDisappear and reportContentResult all turn it
     * into the tab enum with SEARCH_TAB[selectedIndex], so it must stay within 0 until
     * SEARCH_TAB.size.
     */
    internal var selectedIndex by observable(0)

    /**
     * Rows of at most three hot stocks, built by updateHotStocksWithJSONArray. Only the last row
     * can be shorter than three.
     */
    internal var hotStocks by observable<List<List<SearchHotStock>>>(ArrayList())
        private set

    /**
     * True only when the server's openAI flag is set and a current question exists. Before the
     * server answers, it holds the value restored from the cache.
     */
    internal var aiShowEntry by observable(false)
        private set
    private var aiHadShownQuestions = mutableListOf<String>() // 已经展示过的问题列表，作为其他问题切换的依据
    /**
     * The question that rotation and routing use. It can differ from aiCurShowingQuestion for 500
     * ms after a switch.
     */
    internal var aiCurQuestion by observable<String?>(null)
        private set
    internal var aiCurShowingQuestion by observable<String?>(null) // 当前展示的问题，切换问题后延时500ms再同步为aiCurQuestion
        private set
    /**
     * Position of aiCurQuestion within aiServerQuestions. switchToNextQuestion advances it modulo
     * the list size.
     */
    private var aiCurQuestionIndex = 0 // 当前的问题的index
    private var aiServerQuestions = mutableListOf<String>() // 服务器上发过来的问题列表数据

    /**
     * Snapshot taken by switchToNextQuestion just before it rotates, so that revertSwitchQuestion
     * can restore the earlier index, question and shown list.
     */
    private var aiPrevCurQuestionIndex = 0
    private var aiPrevCurQuestion: String? = null
    private var aiPrevHadShownQuestions = mutableListOf<String>()

    internal var historyStockList by observableList<SearchStock>()
        private set
    internal var historyDeletingState by observable(false)

    /**
     * MD5 of the history JSON last read from or written to the cache. writeHistoryListToCache
     * skips the cache write when the new JSON hashes the same.
     */
    private var historyCacheHash = ""

    internal var adInfo by observable<JSONObject?>(null)

    /**
     * Replaced in created() by four tags, of which only the first, 全部, is selected.
     * fundSelectedTag starts with that tag's title.
     */
    internal var fundTagItems: ArrayList<QSTagsItemConfig> = ArrayList()
    internal var fundSelectedTag by observable(QSTagsItemConfig())
        private set

    internal var stockSearNoTips by observable(true)
    internal var showNoSearchStockCorrectLayout by observable(false)
    internal var correctList by observableList<SearchStock>()
        private set
    internal var isUnsupportedExist by observable(false)
    internal var isEmptySearchHitAi by observable(false)
    internal var aiData by observable<SearchAiData?>(null)
    internal var searchHint by observable("搜索股票/板块/基金/资讯/选股")
    internal var historyFuncList by observableList<SearchFuncBean>()
        private set
    internal var isInSearchFuncWhiteList by observable(false)
        private set

    internal var searchAllViewRef: ViewRef<CSearchAllView>? = null
    internal var searchStockViewRef: ViewRef<CSearchStocksView>? = null
    internal var searchPlateViewRef: ViewRef<CSearchPlateView>? = null
    internal var searchFundViewRef: ViewRef<CSearchFundView>? = null
    internal var searchNewsViewRef: ViewRef<CSearchNewsView>? = null
    internal var searchPickingViewRef: ViewRef<CSearchPickingView>? = null
    internal var searchUsersViewRef: ViewRef<CSearchUsersView>? = null
    internal var inputRef: ViewRef<InputView>? = null

    internal var pagelistDrag = false
    /**
     * Set at the end of the first pageDidAppear. It limits input focusing to the first appearance
     * and keeps pageDidDisappear from rotating the AI question before the page was ever shown.
     */
    private var appeared = false

    /**
     * 为true时跳过延时，直接发起一次在线搜索
     */
    internal var forceSearchFromServer = false

    /**
     * Maps two pager events onto page state. A text change copies searchKey from the event data,
     * defaulting to an empty string, and a keyboard hide triggers the content-result report.
     */
    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        super.onPagerEvent(pagerEvent, eventData)
        when (pagerEvent) {
            "DID_CHANGED_SEARCH_TEXT" -> {
                searchKey = eventData.optString("searchKey", "")
            }

            "KEYBOARD_HIDE" -> {
                reportContentResult()
            }
        }
    }

    /**
     * Steps run in order: read the launch params, build the tabs, set up the fund tags, then start
     * the cache loads and the ad request. Each cache load later chains its own server refresh.
     */
    override fun created() {
        super.created()

        parsePageParams()

        // 遍历搜索枚举构造列表
        TAB_NAME_LIST.forEachIndexed { index, title ->
            tabDataList.add(
                SearchTabItemData().apply {
                    this.title = title
                    this.index = index
                },
            )
        }

        val fundItems = ArrayList<QSTagsItemConfig>()
        val qstagsItemConfigAll = QSTagsItemConfig()
        qstagsItemConfigAll.title = "全部"
        qstagsItemConfigAll.selected = true
        fundItems.add(qstagsItemConfigAll)
        val qstagsItemConfigInside = QSTagsItemConfig()
        qstagsItemConfigInside.title = "场内基金"
        qstagsItemConfigInside.selected = false
        fundItems.add(qstagsItemConfigInside)
        val qstagsItemConfigOutSide = QSTagsItemConfig()
        qstagsItemConfigOutSide.title = "场外基金"
        qstagsItemConfigOutSide.selected = false
        fundItems.add(qstagsItemConfigOutSide)
        val qstagsItemConfigMgr = QSTagsItemConfig()
        qstagsItemConfigMgr.title = "基金经理"
        qstagsItemConfigMgr.selected = false
        fundItems.add(qstagsItemConfigMgr)
        fundTagItems = fundItems
        // Changes the title on the existing observable value rather than assigning a new tag
        // object.
        fundSelectedTag.title = fundTagItems.first().title

        // 加载热门股票
        loadHotStocksFromCache()

        // 恢复已展示过的智能问问
        loadHadShownQuestionsFromCache()

        loadHistoryListFromCache()

        // 获取广告入口
        acquireModule<TPAppModule>("KuiklyBridgeAppModule").searchGetAdInfo { adInfo1 ->
            if (adInfo1 != null) {
                this@CSearchPage.adInfo = adInfo1

                adInfo?.optString("title")?.takeIf { it.isNotEmpty() }?.let {
                    searchHint = it
                }

                adInfo?.optString("report_channel")?.takeIf { it.isNotEmpty() }?.let {
                    acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("$it.exposure")
                }
            }
        }
    }

    /**
     * 解析传参
     */
    private fun parsePageParams() {
        // Only Android launches are inspected. Other platforms ignore every param here.
        val params = pageData.params
        if (pagerData.isAndroid) {
            // 根据入口路径上报
            when (params.optInt("intent_from_path")) {
                // An entry path of 103 or 105 reports the event named by the comment on its
                // branch. Any other value, including a missing key read as 0, reports nothing.
                103 ->
                    // 快捷入口点击
                    (pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("widget_add_button_click")

                105 ->
                    // 小米搜索条入口
                    (pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("xiaomi_search_click")
            }

            // 存储传入的activity task id
            params.optString("act_tid").takeIf { it.isNotEmpty() }?.let {
                (pager as? BasePager)?.activityTaskID = it
            }
        }
    }

    /**
     * Focuses the input on the first appearance only. On every appearance it notifies all seven
     * result views with the selected tab, refreshes the in-group flags of the history stocks, and
     * replaces the function history list.
     */
    override fun pageDidAppear() {
        super.pageDidAppear()

        if (!appeared) {
            // 首次展示时延时使搜索框获得焦点
            setTimeout(if (pagerData.isAndroid) 200 else 0) {
                inputRef?.view?.focus()
            }
        }

        // Every result view receives the same selected tab, not its own, so each view can compare
        // it with its own tab type.
        val ste = SEARCH_TAB[selectedIndex]
        searchAllViewRef?.view?.viewDidAppear(ste)
        searchStockViewRef?.view?.viewDidAppear(ste)
        searchPlateViewRef?.view?.viewDidAppear(ste)
        searchFundViewRef?.view?.viewDidAppear(ste)
        searchNewsViewRef?.view?.viewDidAppear(ste)
        searchPickingViewRef?.view?.viewDidAppear(ste)
        searchUsersViewRef?.view?.viewDidAppear(ste)

        updateStockInGroupsState()
        // true makes loadFuncData replace the list even when it already has entries.
        loadFuncData(true)

        appeared = true
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.card_version_baoguang")
    }

    /**
     * Blurs the input and notifies the result views. It then rotates the AI question so that the
     * next appearance shows a different one.
     */
    override fun pageDidDisappear() {
        super.pageDidDisappear()

        inputRef?.view?.blur()

        val ste = SEARCH_TAB[selectedIndex]
        searchAllViewRef?.view?.viewDidDisAppear(ste)
        searchStockViewRef?.view?.viewDidDisAppear(ste)
        searchPlateViewRef?.view?.viewDidDisAppear(ste)
        searchFundViewRef?.view?.viewDidDisAppear(ste)
        searchNewsViewRef?.view?.viewDidDisAppear(ste)
        searchPickingViewRef?.view?.viewDidDisAppear(ste)
        searchUsersViewRef?.view?.viewDidDisAppear(ste)

        if (appeared) {
            switchToNextQuestion()
        }
    }

    /**
     * Reverting before the write means the cache stores the question state from before the last
     * rotation, not the rotated one.
     */
    override fun pageWillDestroy() {
        super.pageWillDestroy()

        inputRef?.view?.blur()

        revertSwitchQuestion()
        writeHasShownQuestionsToCache()

        // Only Android removes the cached empty-group id used when adding a stock.
        if (pagerData.isAndroid) {
            // 销毁界面时清除添加自选时存下的空分组id
            (acquireModule<TPCacheModule>("KuiklyBridgeCacheModule")).removeObjectForKey("current_empty_group_id_for_add_stock")
        }
    }

    /**
     * 上报当前选中tab的内容结果，在键盘收起时调用
     */
    internal fun reportContentResult() {
        // Only a view whose tabType equals the selected tab reports. A view that is not built yet
        // has a null ref and is skipped.
        val ste = SEARCH_TAB[selectedIndex]
        searchAllViewRef?.view?.let {
            if (it.tabType == ste) it.reportContentResult()
        }
        searchStockViewRef?.view?.let {
            if (it.tabType == ste) it.reportContentResult()
        }
        searchPlateViewRef?.view?.let {
            if (it.tabType == ste) it.reportContentResult()
        }
        searchFundViewRef?.view?.let {
            if (it.tabType == ste) it.reportContentResult()
        }
        searchNewsViewRef?.view?.let {
            if (it.tabType == ste) it.reportContentResult()
        }
        searchPickingViewRef?.view?.let {
            if (it.tabType == ste) it.reportContentResult()
        }

        searchUsersViewRef?.view?.let {
            if (it.tabType == ste) it.reportContentResult()
        }
    }

    /**
     * The layers, in order: the background attr; the content layer, only on iOS when not running
     * on Mac; the top bar; then either SearchListBlock while the search key is empty, or Tabs with
     * a PageList of result pages; and finally the modal overlay, shown when ShowDialogProvider
     * allows it.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            vif({ ctx.isEmptySearchHitAi }) {
            }
            attr(ContainerBackgroundBuilder(ctx))
            if (ctx.pagerData.isIOS && !ctx.pagerData.isAppOnMac) {
                View(ContentLayerBuilder(ctx))
            }
            View(CSearchPageTopBar(ctx))
            vif(CSearchPageSearchKeyEmpty(ctx), SearchListBlock(ctx))
            velse {
                Tabs(TabsBuilder(ctx))
                PageList {
                    ref(PageListRefUpdater(ctx))
                    attr(PageListAttrBuilder(ctx))
                    event(PageListEventBuilder(ctx))
                    vforIndex(TabDataListProvider(ctx)) { item, index, _ ->
                        when (SEARCH_TAB[index]) {
                            SearchTabEnum.Whole -> addChild(CSearchAllView(), CSearchAllInit(ctx, item))
                            SearchTabEnum.Stock -> addChild(CSearchStocksView(), CSearchStocksInit(ctx, item))
                            SearchTabEnum.Plate -> addChild(CSearchPlateView(), CSearchPlateInit(ctx, item))
                            SearchTabEnum.Fund -> addChild(CSearchFundView(), CSearchFundInit(ctx, item))
                            SearchTabEnum.News -> addChild(CSearchNewsView(), CSearchNewsInit(ctx, item))
                            else -> {}
                        }
                    }
                }
            }
            vif(ShowDialogProvider(ctx), ModalConditionBuilder(ctx))
        }
    }

    /**
     * 延迟500ms搜索，搜索词未变化时才发起在线搜索
     */
    internal fun searchOnLineWithKey(target: CSearchResultBaseView<*, *>, key: String) {
        // With the force flag set, the search runs at once and the flag is cleared, so only one
        // call skips the delay.
        if (forceSearchFromServer) {
            target.searchOnLineWithKey(key)
            forceSearchFromServer = false
        } else {
            // Debounce. If the user types 60 and then 600 within 500 ms, the timer for 60 finds
            // searchKey equal to 600 and does nothing, and only the search for 600 runs. An empty
            // or null key at fire time cancels the search.
            setTimeout(500) {
                searchKey?.takeIf { it.isNotEmpty() }?.let {
                    if (it == key) {
                        target.searchOnLineWithKey(key)
                    }
                }
            }
        }
    }

    // region ---------------- 热门搜索相关 ----------------
    private fun loadHotStocksFromCache() {
        val cache = acquireModule<TPCacheModule>("KuiklyBridgeCacheModule")

        // The cached value sits under the object field as a JSON array string. A non-empty array
        // fills hotStocks at once, before the server is asked.
        cache.objectForKeyAsync("com.tencent.portfolio.search.homepage.hotStocks.list") { obj ->
            if (obj != null) {
                val stocksString = obj.optString("object")
                if (stocksString.isNotEmpty()) {
                    val stocksArray = JSONArray(stocksString)
                    if (stocksArray.length() > 0) {
                        updateHotStocksWithJSONArray(stocksArray)
                    }
                }

                // The server request is issued inside the non-null branch, after the cached list
                // is shown, so a later server answer overwrites the cached rows.
                loadHotStocksFromServer()
            }
        }
    }

    private fun writeHotStocksToCache(stocks: JSONArray) {
        val cache = acquireModule<TPCacheModule>("KuiklyBridgeCacheModule")

        cache.setObjectForKeyAsync("com.tencent.portfolio.search.homepage.hotStocks.list", stocks.toString()) {}
    }

    private fun loadHotStocksFromServer() {
        val network = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

        // On success, data.stock replaces hotStocks and is written back to the cache. A failed
        // request or a missing array leaves the current rows unchanged.
        network.requestGet("https://proxy.quotes.example/appstock/app/HotStock/getHotStock2", JSONObject()) { response, success, _ ->
            if (success) {
                val stocksArray = response.optJSONObject("data")?.optJSONArray("stock")
                if (stocksArray != null) {
                    // 生成热门股票列表，并更新缓存
                    updateHotStocksWithJSONArray(stocksArray)
                    writeHotStocksToCache(stocksArray)

                    // 上报热门搜索的曝光
                    var reportHotTalk = false
                    var reportGoodFund = false

                    // The two flags cap reporting at one hot_talk and one good_fund exposure per
                    // load, however many stocks carry each tag.
                    for (stock in hotStocks) {
                        for (s in stock) {
                            if (s.tag == "hot" && !reportHotTalk) {
                                acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.hot_talk_expose")
                                reportHotTalk = true
                            } else if (s.tag == "good" && !reportGoodFund) {
                                acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.good_fund_expose")
                                reportGoodFund = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each element is an array read as name at 0, code at 1, the value stored as stockType at 2,
     * and an optional tag at 3. Elements shorter than three entries are skipped.
     */
    private fun updateHotStocksWithJSONArray(jsonArray: JSONArray) {
        val list: ArrayList<MutableList<SearchHotStock>> = ArrayList()
        var listChild: MutableList<SearchHotStock> = ArrayList()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.optJSONArray(i)
            if (item != null && item.length() >= 3) {
                val code = item.optString(1)
                val name = item.optString(0)
                val price = item.optString(2)
                val tag = item.optString(3) ?: ""

                if (code != null && name != null && price != null) {
                    listChild.add(
                        SearchHotStock(
                            stockCode = code,
                            stockName = name,
                            stockType = price,
                            tag = tag,
                        ),
                    )
                    // Full rows of three are closed here. Seven valid items give rows of 3, 3 and
                    // 1, and six give 3 and 3 with no empty trailing row.
                    if (listChild.size >= 3) {
                        list.add(listChild)
                        listChild = ArrayList()
                    }
                }
            }
        }

        // Only a partly filled last row is appended, so an empty row is never added.
        if (listChild.size in 1..2) {
            list.add(listChild)
        }

        // Assigning a new list, rather than editing in place, is what notifies the observers of
        // hotStocks.
        hotStocks = list
    }
    // endregion ----------------------------------------

    // region ---------------- 历史记录相关 ----------------
    private fun loadHistoryListFromCache() {
        // A synchronous cache read. If the string cannot be parsed as a JSON array, the catch
        // prints the message and the history list and hash keep their previous values.
        val objString = acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").objectForKey("com.tencent.portfolio.search.homepage.history.list")
        try {
            val historyArray = JSONArray(objString)

            val list = ArrayList<SearchStock>()
            for (i in 0 until historyArray.length()) {
                // An entry is kept only when stockName, stockCode and stockType are all non-empty.
                // Objects missing any of them are dropped silently.
                historyArray.optJSONObject(i)?.let { item ->
                    item.optString("stockName")?.let { stockName ->
                        item.optString("stockCode")?.let { stockCode ->
                            item.optString("stockType")?.let { stockType ->
                                if (stockName.isNotEmpty() && stockCode.isNotEmpty() && stockType.isNotEmpty()) {
                                    val historyStock = SearchStock(stockName, stockCode, stockType)
                                    // The in-group flag is filled in by the callback on the same
                                    // SearchStock object that goes into the list.
                                    acquireModule<TPStockModule>("KuiklyBridgeStockModule").checkStockInGroup(
                                        stockCode,
                                    ) { inGroup ->
                                        historyStock.isAdded = inGroup.optJSONObject("resultData")?.optBoolean(stockCode) ?: false
                                    }
                                    list.add(historyStock)
                                }
                            }
                        }
                    }
                }
            }

            // The hash covers the raw cached string, and the next write compares against it.
            historyCacheHash = md5(objString)

            // Entries are appended to historyStockList, not used to replace it.
            historyStockList.addAll(list)
            if (list.size > 0) {
                acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.history_stock_show")
            }
        } catch (e: Exception) {
            println("解析失败: ${e.message}")
        }
    }

    /**
     * Serializes at most the first 50 history stocks with the same three keys that
     * loadHistoryListFromCache reads. The cache write is skipped when the hash matches the last
     * one seen.
     */
    internal fun writeHistoryListToCache() {
        val historyArray = JSONArray()
        historyStockList.take(50).forEach { stock ->
            val obj = JSONObject()
            obj.put("stockName", stock.stockName)
            obj.put("stockCode", stock.stockCode)
            obj.put("stockType", stock.stockType)
            historyArray.put(obj)
        }
        val historyListStr = historyArray.toString()
        val newHash = md5(historyListStr)
        if (newHash == historyCacheHash) {
            return
        }
        historyCacheHash = newHash
        acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").setObjectForKeyAsync(
            "com.tencent.portfolio.search.homepage.history.list",
            historyListStr,
        ) {}
    }
    // endregion ----------------------------------------

    // region --------- 智能问问入口 ----------
    private fun loadAiEntryFromServer() {
        val network = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        // Merges the server's question list with the questions already shown. Unseen questions
        // come first, and the first unseen question becomes current.
        network.requestGet("https://proxy.quotes.example/cgi/cgi-bin/smartbox/index", JSONObject()) { response, success, _ ->
            if (success) {
                val aiIndexObj = response.optJSONObject("aiIndex")
                if (aiIndexObj != null) {
                    val questionArray = aiIndexObj.optJSONArray("allQuestion")
                    if (questionArray != null && questionArray.length() > 0) {
                        val allQuestion = ArrayList<String>().apply {
                            for (i in 0 until questionArray.length()) {
                                questionArray.optString(i)?.let { add(it) }
                            }
                        }

                        // Shown questions the server no longer sends are dropped. With allQuestion
                        // [A,B,C,D] and shown [B,X], the shown list becomes [B].
                        aiHadShownQuestions =
                            aiHadShownQuestions.filter { allQuestion.contains(it) }.toMutableList()

                        val hadNotShownQuestions =
                            allQuestion.filter { !aiHadShownQuestions.contains(it) }
                        // Continuing that example, the unseen questions are [A,C,D]. If none were
                        // unseen, every question is used again and the shown list is cleared.
                        val curShowingQuestions =
                            hadNotShownQuestions.ifEmpty { allQuestion.toList().also { aiHadShownQuestions.clear() } }

                        // For the example this is [A,C,D,B], with A current and shown becoming
                        // [B,A]. When every question had been shown, it is the full list with only
                        // the first question marked as shown.
                        aiServerQuestions = (curShowingQuestions + aiHadShownQuestions).toMutableList()

                        aiCurQuestion = curShowingQuestions.firstOrNull()
                        aiCurShowingQuestion = aiCurQuestion
                        aiCurQuestion?.let {
                            aiHadShownQuestions.add(it)
                        }
                    }

                    // Runs whenever aiIndex exists, even when allQuestion is missing or empty. In
                    // that case aiCurQuestion keeps the value restored from the cache.
                    aiShowEntry = aiIndexObj.optBoolean("openAI", false) && aiCurQuestion != null

                    writeHasShownQuestionsToCache()

                    // 曝光上报
                    val reportModule = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    // The exposure event carries the current question as contentId, or an empty
                    // string when there is none.
                    reportModule.trackCustomEvent("jichu.ai_search.homepage_entry_show", hashMapOf<String, String>().apply {
                        put("contentId", aiCurQuestion ?: "")
                    })
                }
            }
        }
    }

    /**
     * With aiServerQuestions [A,B,C], index 0 and shown [A], one call moves to B with shown [A,B].
     * The next call moves to C, and shown reaches three entries, so it is reset to [C].
     */
    private fun switchToNextQuestion() {
        if (aiServerQuestions.size <= 1) {
            // 问题个数<=1, 无需切换
            return
        }

        // 缓存切换前的状态
        aiPrevCurQuestionIndex = aiCurQuestionIndex
        aiPrevCurQuestion = aiCurQuestion
        aiPrevHadShownQuestions = aiHadShownQuestions.toMutableList()

        // 切换到下一个问题
        aiCurQuestionIndex = (aiCurQuestionIndex + 1) % aiServerQuestions.size
        aiCurQuestion = aiServerQuestions[aiCurQuestionIndex]
        aiCurQuestion?.let {
            if (!aiHadShownQuestions.contains(it)) {
                aiHadShownQuestions.add(it)
            }
        }

        // 已展示过的问题数不小于问题列表数时，清空已展示记录，只保留当前问题
        if (aiHadShownQuestions.size >= aiServerQuestions.size) {
            aiHadShownQuestions.clear()
            // The !! relies on aiCurQuestion having just been read from aiServerQuestions, a list
            // of non-null strings.
            aiHadShownQuestions.add(aiCurQuestion!!)
        }

        // The shown text follows the new question only after 500 ms.
        setTimeout(500) {
            aiCurShowingQuestion = aiCurQuestion
        }
    }

    /**
     * Restores the state saved by the last switchToNextQuestion, but aiCurShowingQuestion keeps
     * its value. The same size guard as in the switch makes the two calls match: neither acts when
     * there are fewer than two questions.
     */
    private fun revertSwitchQuestion() {
        if (aiServerQuestions.size <= 1) {
            // 问题个数<=1, 无需切换
            return
        }

        aiCurQuestionIndex = aiPrevCurQuestionIndex
        aiCurQuestion = aiPrevCurQuestion
        // Takes over the snapshot list itself. This is safe because the snapshot was already a
        // copy when it was taken.
        aiHadShownQuestions = aiPrevHadShownQuestions
    }

    /**
     * Reads the openAI, curQuestion and hadShownQuestions keys that writeHasShownQuestionsToCache
     * stores. The cached questions are appended to aiHadShownQuestions, and the server request
     * runs afterwards.
     */
    private fun loadHadShownQuestionsFromCache() {
        acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").objectForKeyAsync("com.tencent.portfolio.search.homepage.ai.entry.hasShownQuestions") { obj ->
            if (obj != null) {
                val objString = obj.optString("object")
                if (objString.isNotEmpty()) {
                    val objJSON = JSONObject(objString)

                    val openAIEntry = objJSON.optBoolean("openAI")
                    val curQuestion = objJSON.optString("curQuestion")
                    val hadShownQuestionArray = objJSON.optJSONArray("hadShownQuestions")
                    if (hadShownQuestionArray != null && hadShownQuestionArray.length() > 0) {
                        for (i in 0 until hadShownQuestionArray.length()) {
                            hadShownQuestionArray.optString(i)?.let { aiHadShownQuestions.add(it) }
                        }
                    }

                    aiShowEntry = openAIEntry
                    aiCurQuestion = curQuestion
                    aiCurShowingQuestion = aiCurQuestion
                }

                // The server load is chained after the cache read, so its merge and filtering see
                // the restored shown questions.
                loadAiEntryFromServer()
            }
        }
    }

    /**
     * Saves the entry flag, the current question and the shown list under one cache key, the
     * format loadHadShownQuestionsFromCache expects.
     */
    private fun writeHasShownQuestionsToCache() {
        val hadShownQuestionArray = JSONArray()
        for (question in aiHadShownQuestions) {
            hadShownQuestionArray.put(question)
        }

        val objJSON = JSONObject()
        objJSON.put("openAI", aiShowEntry)
        objJSON.put("curQuestion", aiCurQuestion)
        objJSON.put("hadShownQuestions", hadShownQuestionArray)

        acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").setObjectForKeyAsync(
            "com.tencent.portfolio.search.homepage.ai.entry.hasShownQuestions",
            objJSON.toString(),
        ) {}
    }

    internal fun routeToSearchAiDetailWithUsage(queryUsage: String) {
        // Without a current question nothing is opened.
        val question = aiCurQuestion ?: return

        val encodedQuery = acquireModule<CryptionModule>(
            "KuiklyBridgeCryptionModule",
        ).urlEncode(question)
        // The question is URL-encoded before it goes into mainQuery. queryUsage and the model name
        // are appended as given.
        val finalDetailUrl = "index?mainQuery=" +
            encodedQuery +
            "&searchfrom=stablepath&queryUsage=" +
            queryUsage +
            "&defaultModelName=" +
            acquireModule<TPAppModule>("KuiklyBridgeAppModule").aiDiversionGetModel("stablepath")

        // The built path travels as p_url, along with a fixed page key, a hidden navigation bar, a
        // login requirement and a theme-dependent style.
        RouterJumpUtil.jumpTo(
            pager,
            "qqstock://SHY",
            JSONObject().apply {
                put("p_url", finalDetailUrl)
                put("p_key", "com.tencent.shy.search_ai")
                put("p_showNav", false)
                put("p_needLogin", true)
                put("p_preferredThemeStyle", theme.value("light", ""))
            },
        )
    }
    // endregion ------------------------

    internal fun jumpToTab(tabName: String) {
        // Looks up the display name in TAB_NAME_LIST. An unknown name gives -1 and is ignored.
        // Because names and pages share SEARCH_TAB order, the index found is also the page index.
        val tabIndex = TAB_NAME_LIST.indexOf(tabName)
        if (tabIndex >= 0) {
            pageListRef?.view?.scrollToPageIndex(tabIndex, false)
        }
    }

    /**
     * Reports the event for the given tab. Enum values not listed fall to the else branch and
     * report nothing, and the same holds for the click and scroll variants below.
     */
    internal fun reportTabsWithSearchTab(searchTab: SearchTabEnum) {
        when (searchTab) {
            SearchTabEnum.Whole -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result.all")

            SearchTabEnum.Stock -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result.stock")

            SearchTabEnum.Plate -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result.block")

            SearchTabEnum.Fund -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.zonghetab.fund_tab_click")

            SearchTabEnum.News -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result.news")

            SearchTabEnum.XuanGu -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.xuangutab.xuangutab_click")

            SearchTabEnum.User -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.search.result.user")

            else -> {}
        }
    }

    internal fun reportTabsWithSearchTabClick(searchTab: SearchTabEnum) {
        when (searchTab) {
            SearchTabEnum.Whole -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_all_click")

            SearchTabEnum.Stock -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_stock_click")

            SearchTabEnum.Plate -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_block_click")

            SearchTabEnum.Fund -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_fund_click")

            SearchTabEnum.News -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_news_click")

            SearchTabEnum.XuanGu -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_xuangu_click")

            SearchTabEnum.User -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_user_click")

            else -> {}
        }
    }

    internal fun reportTabsWithSearchTabScroll(searchTab: SearchTabEnum) {
        when (searchTab) {
            SearchTabEnum.Whole -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_all_scroll")

            SearchTabEnum.Stock -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_stock_scroll")

            SearchTabEnum.Plate -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_block_scroll")

            SearchTabEnum.Fund -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_fund_scroll")

            SearchTabEnum.News -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_news_scroll")

            SearchTabEnum.XuanGu -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_xuangu_scroll")

            SearchTabEnum.User -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.result_user_scroll")

            else -> {}
        }
    }

    /**
     * The hash is computed by the cryption module. The history cache uses it only to detect
     * changes.
     */
    private fun md5(content: String): String = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").contentMd5(content)

    /**
     * Asks the stock module, for each history stock, whether it is in a group. The flag is read
     * from resultData keyed by the stock code, and a missing key gives false.
     */
    private fun updateStockInGroupsState() {
        if (historyStockList.isEmpty()) {
            return
        }

        for (stock in historyStockList) {
            acquireModule<TPStockModule>("KuiklyBridgeStockModule").checkStockInGroup(
                stock.stockCode,
            ) { inGroup ->
                stock.isAdded = inGroup.optJSONObject("resultData")?.optBoolean(stock.stockCode) ?: false
            }
        }
    }

    /**
     * Reads the white-list flag at once and the function history through a callback. A missing or
     * empty data field gives an empty list, and unknown JSON keys are ignored during decoding.
     */
    private fun loadFuncData(isAppear: Boolean) {
        val jsonFmt = Json { ignoreUnknownKeys = true }
        acquireModule<TPSearchModule>("KuiklyBridgeSearchModule").let {
            isInSearchFuncWhiteList = it.isInSearchFuncWhiteList()
            it.getFuncHistoryData { data ->
                // 解析历史功能列表
                val funcList = data.optString("data").takeIf { str -> str.isNotEmpty() }?.let { str ->
                    jsonFmt.decodeFromString(ListSerializer(SearchFuncBean.serializer()), str)
                } ?: emptyList()
                // On appearance the list is always replaced. Otherwise it is filled only while it
                // is empty, so existing entries are not overwritten.
                if (isAppear || historyFuncList.isEmpty()) {
                    historyFuncList.clear()
                    historyFuncList.addAll(funcList)
                }
            }
        }
    }

    companion object {
        /**
         * The order sets the tab index used across the page, in tabDataList, the page list,
         * selectedIndex and jumpToTab.
         */
        private val SEARCH_TAB = listOf(
            SearchTabEnum.Whole,
            SearchTabEnum.Stock,
            SearchTabEnum.Plate,
            SearchTabEnum.Fund,
            SearchTabEnum.News, // 资讯
            SearchTabEnum.XuanGu, // 选股
            SearchTabEnum.User,
        )

        fun getSearchTab(): List<SearchTabEnum> = SEARCH_TAB

        /**
         * Declared after SEARCH_TAB because companion properties are initialized in declaration
         * order. Mapping at this point yields one name per tab, in tab order.
         */
        private val TAB_NAME_LIST = SEARCH_TAB.map {
            it.tabName
        }
    }
}
