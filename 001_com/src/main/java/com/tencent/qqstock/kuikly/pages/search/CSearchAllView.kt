/*
 * Runs the "all" tab of search: it requests every result kind for the current keyword and turns
 * the response into capped observable lists, counters and flags. searchOnLineWithKey sends the
 * request and, on success, runs the parse methods in a fixed order. Each parse method clears and
 * refills its own list and total. processGroupData then reads those lists to build groupList,
 * which decides hasData and the summary flags passed to postDataUpdateHandler. preSearchKey and
 * preSearchFailed are shared with the base class; they block repeat requests for the same keyword
 * and cause late responses for an older keyword to be ignored.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import com.tencent.qqstock.kuikly.pages.search.request.SearchRequestHelper
import com.tencent.qqstock.kuikly.pages.search.request.SearchTypeKind
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchAiData
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchDataBean
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchDataResp
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchNewsBean
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingBean
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchRelatedFundBean
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchUserBean
import kotlin.math.min

/**
 * Every list and counter here is written only from the search callback, and each parse call fully
 * replaces the previous response's data for its module.
 */
internal class CSearchAllView : CSearchResultBaseView<CSearchAllViewAttr, CSearchAllViewEvent>() {

    /**
     * Ordered names of the modules to display, rebuilt on each successful response; it holds only
     * modules whose data is non-empty.
     */
    val groupList: ObservableList<String> by a(ObservableThreadSafetyMode.a())

    /**
     * True when groupList holds something other than a lone correction module; computed in the
     * search callback.
     */
    private var stockSearNoTips by a(ObservableThreadSafetyMode.a(), false)
    private var showNoSearchStockCorrectLayout by a(ObservableThreadSafetyMode.a(), false)
    private var isUnsupportedExist by a(ObservableThreadSafetyMode.a(), false)
    private var isEmptySearchHitAi by a(ObservableThreadSafetyMode.a(), false)

    // 各模块数据最大展示数量
    var maxStockNum by a(ObservableThreadSafetyMode.a(), STOCK_NUM_MAX_S)
        private set

    var maxPlateNum by a(ObservableThreadSafetyMode.a(), PLATE_NUM_MAX_S)
        private set

    var maxFundNum by a(ObservableThreadSafetyMode.a(), FUND_NUM_MAX_S)
        private set

    /**
     * Unlike the other caps, this one becomes the full news count when the response says there is
     * no next news page.
     */
    var maxNewsNum by a(ObservableThreadSafetyMode.a(), NEWS_NUM_MAX_S)
        private set

    var maxUserNum by a(ObservableThreadSafetyMode.a(), USER_NUM_MAX_S)
        private set

    // 各模块返回的总数量
    var allStockNum by a(ObservableThreadSafetyMode.a(), 0)
        private set

    var allPlateNum by a(ObservableThreadSafetyMode.a(), 0)
        private set

    var allFundNum by a(ObservableThreadSafetyMode.a(), 0)
        private set

    var allNewsNum by a(ObservableThreadSafetyMode.a(), 0)
        private set

    var allUserNum by a(ObservableThreadSafetyMode.a(), 0)
        private set

    /**
     * Holds at most maxStockNum rows; rows that searchStockFromStringList cannot convert are
     * dropped, so it may hold fewer.
     */
    var stockList: ObservableList<SearchStock> by a(ObservableThreadSafetyMode.a())
        private set
    var plateList: ObservableList<SearchStock> by a(ObservableThreadSafetyMode.a())
        private set
    var fundList: ObservableList<SearchStock> by a(ObservableThreadSafetyMode.a())
        private set
    var xuanguList: ObservableList<SearchPickingBean> by a(ObservableThreadSafetyMode.a())
        private set

    /**
     * Copied from the response's xuangu section, falling back to 0 when that section or its flag
     * is absent.
     */
    var xuanGuHasNext by a(ObservableThreadSafetyMode.a(), 0)
        private set

    var relatedFundBean: SearchRelatedFundBean? by a(ObservableThreadSafetyMode.a(), null)
        private set

    // 资讯列表
    var newsList: ObservableList<SearchNewsBean.NewsItemData> by a(ObservableThreadSafetyMode.a())
        private set

    // 用户列表
    var userList: ObservableList<SearchUserBean> by a(ObservableThreadSafetyMode.a())
        private set

    // 搜错返回数据
    var correctList: ObservableList<SearchStock> by a(ObservableThreadSafetyMode.a())
        private set

    // ai数据
    var isShowAiSingleModule by a(ObservableThreadSafetyMode.a(), false)
        private set

    /**
     * Set only by parseAiData: when the AI result is a hit, exactly one of the four AI flags is
     * true, otherwise all four are false.
     */
    private var isShowAiQuery by a(ObservableThreadSafetyMode.a(), false)
    var isShowAiStock by a(ObservableThreadSafetyMode.a(), false)
        private set
    var isShowAiPlate by a(ObservableThreadSafetyMode.a(), false)
        private set

    var aiData: SearchAiData? by a(ObservableThreadSafetyMode.a(), null)
        private set

    /**
     * Mirrors whether groupList ended up non-empty after the last successful response.
     */
    var hasData by a(ObservableThreadSafetyMode.a(), false)
        private set

    // news是否有下一页数据
    var newsHasNext by a(ObservableThreadSafetyMode.a(), 0)
        private set

    override fun createEvent(): CSearchAllViewEvent {
        return CSearchAllViewEvent()
    }

    override fun createAttr(): CSearchAllViewAttr {
        return CSearchAllViewAttr()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        KLog.d("搜索Tab", "全部tab加载")
        val ctx = this
        return {
            a({ ctx.hasData }) {
            }
        }
    }

    /**
     * The keyword comes from attr.searchKey; a null or empty value sends nothing.
     */
    override fun searchOnLineWithKey(key: String?) {
        val searchKeyword = attr.searchKey
        if (searchKeyword.isNullOrEmpty()) {
            return
        }
        // Repeating the same keyword skips the request unless the previous request for it failed.
        if (searchKeyword == preSearchKey && !preSearchFailed) {
            // 直接return
            return
        }
        // preSearchKey is updated before the request so the callback can compare it and discard
        // responses for an earlier keyword.
        requestLoading = true
        preSearchKey = searchKeyword
        preSearchFailed = false

        // Every result kind is requested, since this tab shows a summary of all modules at once.
        SearchRequestHelper.search(
            pager,
            keyword =  searchKeyword,
            tab = SearchTypeKind.ALL.type,

            isNeedFund = true,
            isNeedSector = true,
            isNeedStock = true,
            isNeedNews = true,
            isNeedUser = true
        ) { resp: Any, isSuc: Boolean, _: String, _: NetworkResponse ->
            if (searchKeyword != preSearchKey) return@search
            // On failure, or when resp is not a SearchDataResp with data, every list keeps its
            // previous content; only preSearchFailed changes, so the same keyword can be retried.
            if (isSuc) {
                (resp as? SearchDataResp)?.data?.apply {
                    // The parse calls must precede processGroupData, because grouping tests the
                    // sizes of the lists they fill.
                    parseStockData(this)
                    parsePlateData(this)
                    parseFundData(this)
                    parseRelatedFundData(this)
                    parseNewsData(this)
                    parseUserData(this)
                    parseCorrectData(this)
                    parseAiData(this)
                    parseXuanGuData(this)
                    processGroupData(this)
                    hasData = groupList.isNotEmpty()
                    // Examples: groups ["correct"] give stockSearNoTips false and
                    // showNoSearchStockCorrectLayout true; ["stock","news"] give true and false;
                    // an empty list gives false for both.
                    stockSearNoTips =
                        groupList.size > 1 || (groupList.size == 1 && groupList[0] != CORRECT_MODULE_NAME)

                    showNoSearchStockCorrectLayout =
                        groupList.size == 1 && groupList[0] == CORRECT_MODULE_NAME

                    // True only for an AI hit positioned at "tabList"; parseAiData sends that
                    // position to its else branch, which sets isShowAiSingleModule.
                    isEmptySearchHitAi =
                        (aiData?.hit == true && aiData?.pos == "tabList")
                    // The left side is qualified because inside apply the response bean is the
                    // nearest receiver.
                    this@CSearchAllView.isUnsupportedExist = isUnsupportedExist

                    // The handler is nullable, so without a listener the results are stored but
                    // nobody is notified.
                    event.postDataUpdateHandler?.invoke(
                        stockSearNoTips,
                        showNoSearchStockCorrectLayout,
                        correctList,
                        this@CSearchAllView.isUnsupportedExist,
                        isEmptySearchHitAi,
                        aiData
                    )
                }
            }
            // Reached for success and failure alike, but not when the stale-keyword check returned
            // early.
            preSearchFailed = !isSuc
            requestLoading = false
        }
    }

    /**
     * The response's indexShowNum overrides the stock cap when positive. Example: 12 stocks with
     * indexShowNum 0 keep 5 rows; with indexShowNum 8 they keep 8; allStockNum is 12 either way.
     */
    private fun parseStockData(data: SearchDataBean) {
        val datas = mutableListOf<SearchStock>()

        data.stock?.let {
            allStockNum = it.size
            if (it.isNotEmpty()) {
                maxStockNum =
                    if (data.indexShowNum > 0) data.indexShowNum else STOCK_NUM_MAX_S
                val range = min(maxStockNum, allStockNum)
                for (i: Int in 0 until range) {
                    searchStockFromStringList(it[i], pager)?.let { bean ->
                        datas.add(bean)
                    }
                }
            }
        } ?: apply {
            allStockNum = 0
        }

        // The list is cleared and refilled even when nothing was parsed, so stocks from an earlier
        // keyword never remain.
        stockList.clear()
        stockList.addAll(datas)
    }

    /**
     * Each sector row is a string list read by position: index 2 is the name, indexes 0 and 1
     * joined form the code, and index 4 is the type, so each row needs at least five items.
     * Example: 7 sectors keep 3 rows, allPlateNum 7.
     */
    private fun parsePlateData(data: SearchDataBean) {
        val datas = mutableListOf<SearchStock>()
        data.sector?.let {
            allPlateNum = it.size
            if (it.isNotEmpty()) {
                maxPlateNum = PLATE_NUM_MAX_S
                val range = min(maxPlateNum, allPlateNum)
                for (a in 0 until range) {
                    datas.add(
                        SearchStock(
                            name = it[a][2],
                            code = it[a][0] + it[a][1],
                            type = it[a][4],
                        )
                    )
                }
            }
        } ?: apply {
            allPlateNum = 0
        }

        plateList.clear()
        plateList.addAll(datas)
    }

    /**
     * Uses the same positional row layout as sectors, capped at two rows; for example 5 funds keep
     * 2, allFundNum 5.
     */
    private fun parseFundData(data: SearchDataBean) {
        val datas = mutableListOf<SearchStock>()
        data.fund?.let {
            allFundNum = it.size
            if (it.isNotEmpty()) {
                maxFundNum = FUND_NUM_MAX_S
                val range = min(maxFundNum, allFundNum)
                for (a in 0 until range) {
                    datas.add(
                        SearchStock(
                            name = it[a][2],
                            code = it[a][0] + it[a][1],
                            type = it[a][4],
                        )
                    )
                }
            }
        } ?: apply {
            allFundNum = 0
        }

        fundList.clear()
        fundList.addAll(datas)
    }

    /**
     * Only the first related-fund entry is kept. An empty or missing list leaves the bean null.
     */
    private fun parseRelatedFundData(data: SearchDataBean) {
        relatedFundBean = null
        // ifEmpty turns an empty list into null so that only a non-empty list sets the bean.
        data.relatedFund?.let { data ->
            data.ifEmpty { null }?.let {
                relatedFundBean = it[0]
            }
        }
    }

    /**
     * Example: 10 news items with hasNext 1 keep 3; the same 10 with hasNext 0 keep all 10,
     * because the cap becomes allNewsNum.
     */
    private fun parseNewsData(data: SearchDataBean) {
        // newsHasNext is set first because the cap below depends on it; a missing news section
        // resets it to 0.
        data.news?.let {
            newsHasNext = it.hasNext
        } ?: apply {
            newsHasNext = 0
        }
        val datas = mutableListOf<SearchNewsBean.NewsItemData>()
        data.news?.newsList?.let {
            allNewsNum = it.size

            if (it.isNotEmpty()) {
                maxNewsNum = if (newsHasNext == 1) {
                    NEWS_NUM_MAX_S
                } else {
                    allNewsNum
                }
                val range = min(maxNewsNum, allNewsNum)
                for (a in 0 until range) {
                    datas.add(it[a])
                }
            }
        } ?: apply {
            allNewsNum = 0
        }

        newsList.clear()
        newsList.addAll(datas)
    }

    /**
     * Users are copied as-is, capped at three; for example 5 users keep 3, allUserNum 5.
     */
    private fun parseUserData(data: SearchDataBean) {
        val datas = mutableListOf<SearchUserBean>()
        data.user?.let {
            allUserNum = it.size
            if (it.isNotEmpty()) {
                maxUserNum = USER_NUM_MAX_S
                val range = min(maxUserNum, allUserNum)
                for (a in 0 until range) {
                    datas.add(
                        it[a]
                    )
                }
            }
        } ?: apply {
            allUserNum = 0
        }

        userList.clear()
        userList.addAll(datas)
    }

    /**
     * The previous entries are cleared first, so a null correction list leaves the list empty.
     */
    private fun parseCorrectData(data: SearchDataBean) {
        // Correction entries are not capped; every entry is converted to a SearchStock.
        val correctCache = data.correct
        correctList.clear()
        if (correctCache != null) {
            for (correctEntry in correctCache) {
                correctList.add(SearchStock(correctEntry.name, correctEntry.code, correctEntry.type))
            }
        }
    }

    /**
     * Position mapping on a hit: "stock", "sector" and "keyword" each set their own flag, and any
     * other position, "tabList" included, shows AI as a standalone module.
     */
    private fun parseAiData(data: SearchDataBean) {
        data.ai?.takeIf { it.hit }?.let {
            when (it.pos) {
                "stock" -> {
                    isShowAiQuery = false
                    isShowAiStock = true
                    isShowAiPlate = false
                    isShowAiSingleModule = false
                }
                "sector" -> {
                    isShowAiQuery = false
                    isShowAiStock = false
                    isShowAiPlate = true
                    isShowAiSingleModule = false
                }
                "keyword" -> {
                    isShowAiQuery = true
                    isShowAiStock = false
                    isShowAiPlate = false
                    isShowAiSingleModule = false
                }
                else -> {
                    isShowAiQuery = false
                    isShowAiStock = false
                    isShowAiPlate = false
                    isShowAiSingleModule = true
                }
            }
        } ?: apply {
            isShowAiQuery = false
            isShowAiStock = false
            isShowAiPlate = false
            isShowAiSingleModule = false
        }
        // aiData is stored even when hit is false, so the callback still passes the raw AI section
        // to the handler.
        aiData = data.ai
    }

    /**
     * An empty strategy list behaves like a missing one and leaves xuanguList empty.
     */
    private fun parseXuanGuData(data: SearchDataBean?) {
        xuanguList.clear()
        data?.xuangu?.strategyList?.ifEmpty { null }?.apply {
            xuanguList.addAll(this)
        }
        xuanGuHasNext = data?.xuangu?.hasNext ?: 0
    }

    /**
     * Order comes from the response's tabList, and a name is added only when its module has data.
     * Names that match no branch, such as "function", are ignored, and a name repeated in tabList
     * is added again each time.
     */
    private fun processGroupData(data: SearchDataBean) {
        groupList.clear()
        val tmpList = mutableListOf<String>()

        data.tabList?.let {
            tmpList.addAll(it)
        }
        // Default order used when tabList is missing or empty; correction comes before AI here, so
        // a correction result always keeps the AI module out.
        if (tmpList.isEmpty()) {
            tmpList.add(FUNCTION_MODULE_NAME)
            tmpList.add(STOCK_MODULE_NAME)
            tmpList.add(SECTOR_MODULE_NAME)
            tmpList.add(CORRECT_MODULE_NAME)
            tmpList.add(AI_MODULE_NAME)
            tmpList.add(NEWS_MODULE_NAME)
            tmpList.add(XUANGU_MODULE_NAME)
            tmpList.add(EDU_MODULE_NAME)
            tmpList.add(FUND_MODULE_NAME)
            tmpList.add(RELATED_FUND_MODULE_NAME)
            tmpList.add(USER_MODULE_NAME)
        }

        for (kind in tmpList) {
            when (kind) {
                STOCK_MODULE_NAME -> {
                    if (stockList.size > 0) {
                        groupList.add(STOCK_MODULE_NAME)
                    }
                }
                SECTOR_MODULE_NAME -> {
                    if (plateList.size > 0) {
                        groupList.add(SECTOR_MODULE_NAME)
                    }
                }
                CORRECT_MODULE_NAME -> {
                    if (correctList.size > 0) {
                        groupList.add(CORRECT_MODULE_NAME)
                    }
                }
                // This depends on order: AI is dropped only if correction was already added, so a
                // tabList naming "ai" before "correct" can show both.
                AI_MODULE_NAME -> {
                    if (isShowAiSingleModule) {
                        if (!groupList.contains(CORRECT_MODULE_NAME)) {
                            groupList.add(AI_MODULE_NAME)
                        }
                    }
                }
                NEWS_MODULE_NAME -> {
                    if (newsList.size > 0) {
                        groupList.add(NEWS_MODULE_NAME)
                    }
                }
                XUANGU_MODULE_NAME -> {
                    if (xuanguList.isNotEmpty()) {
                        groupList.add(XUANGU_MODULE_NAME)
                    }
                }
                EDU_MODULE_NAME -> {
                    //没有教育模块
                }
                FUND_MODULE_NAME -> {
                    if (fundList.size > 0) {
                        groupList.add(FUND_MODULE_NAME)
                    }
                }
                RELATED_FUND_MODULE_NAME -> {
                    if (relatedFundBean?.fund?.isNotEmpty() == true) {
                        groupList.add(RELATED_FUND_MODULE_NAME)
                    }
                }
                USER_MODULE_NAME -> {
                    if (userList.size > 0) {
                        groupList.add(USER_MODULE_NAME)
                    }
                }
                else -> {}
            }
        }
        //只剩ai模块时清空分组
        if (groupList.size == 1 && groupList[0] == AI_MODULE_NAME) {
            // With the list emptied, the callback sets hasData to false and both layout flags to
            // false.
            groupList.clear()
        }
    }

    /**
     * The caps limit rows per module, and the module names must match the strings the server puts
     * in tabList.
     */
    companion object {
        private const val STOCK_NUM_MAX_S = 5
        private const val PLATE_NUM_MAX_S = 3
        private const val FUND_NUM_MAX_S = 2
        private const val NEWS_NUM_MAX_S = 3
        private const val USER_NUM_MAX_S = 3

        private const val EDU_MODULE_NAME = "edu"
        private const val FUNCTION_MODULE_NAME = "function"
        private const val STOCK_MODULE_NAME = "stock"
        private const val SECTOR_MODULE_NAME = "sector"
        private const val FUND_MODULE_NAME = "fund"
        private const val RELATED_FUND_MODULE_NAME = "relatedFund"
        private const val XUANGU_MODULE_NAME = "xuangu"
        private const val NEWS_MODULE_NAME = "news"
        private const val USER_MODULE_NAME = "user"
        private const val CORRECT_MODULE_NAME = "correct"
        private const val AI_MODULE_NAME = "ai"
    }
}
