/*
 * Builds the ordered list of result groups shown on the combined search page, and the fixed order
 * in which modules contribute content to reporting. computeGroupList starts from the server's tab
 * list, or from a built-in default order when that list is null or empty. It then keeps only
 * groups whose backing list on CSearchAllView has items. contentReportOrder and module look
 * modules up by name in the map built at construction. The filter reads the view's lists at call
 * time, so those lists must already hold the current results when computeGroupList runs.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall

import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * 综合搜索分组注册器。
 * 负责维护搜索结果模块集合，并统一计算 groupList 与内容结果的上报顺序。
 */
class SearchAllModuleRegistry(
    private val view: CSearchAllView,
    internal val modules: List<SearchResultModule>,
) {
    /**
     * With associateBy, a duplicate name keeps the last module in the list, so an earlier module
     * with the same name can't be reached through module() or contentReportOrder().
     */
    private val byName: Map<String, SearchResultModule> = modules.associateBy { it.name }

    internal fun computeGroupList(data: SearchDataBean): List<String> {
        // A non-empty data.tabList fully replaces the default order below, including its ordering
        // and any names this class does not recognise. Only a null or empty tabList falls back to
        // the default.
        val originGroupList = arrayListOf<String>().apply {
            data.tabList?.let { addAll(it) }
            if (isEmpty()) {
                add(FUNCTION_MODULE_NAME)
                add(ETF_RANK_MODULE_NAME)
                add(STOCK_MODULE_NAME)
                add(SECTOR_MODULE_NAME)
                add(GOLD_ETF_MODULE_NAME)
                add(ENERGY_ETF_MODULE_NAME)
                add(NONFERROUS_ETF_MODULE_NAME)
                add(AGRICULTURE_ETF_MODULE_NAME)
                add(CORRECT_MODULE_NAME)
                add(AI_MODULE_NAME)
                add(RELATED_ETF_MODULE_NAME)
                add(SECTOR_ETF_MODULE_NAME)
                add(DIVIDEND_ETF_MODULE_NAME)
                add(GLOBAL_ETF_MODULE_NAME)
                add(T0_ETF_MODULE_NAME)
                add(INDEX_ETF_MODULE_NAME)
                add(NEWS_MODULE_NAME)
                add(XUANGU_MODULE_NAME)
                add(EDU_MODULE_NAME)
                add(FUND_MODULE_NAME)
                add(USER_MODULE_NAME)
            }
        }
        // filterTo 逐个追加，ai 判断的是已筛选出的分组中是否含有纠错模块
        val filteredGroupList = ArrayList<String>()
        // Unrecognised names fall to else and are dropped, and edu is always dropped. Duplicate
        // entries in tabList are neither merged nor removed.
        originGroupList.filterTo(filteredGroupList) { type ->
            when (type) {
                FUNCTION_MODULE_NAME -> view.funcList.isNotEmpty()
                USER_MODULE_NAME -> view.userList.isNotEmpty()
                XUANGU_MODULE_NAME -> view.xuanguList.isNotEmpty()
                DIVIDEND_ETF_MODULE_NAME -> view.dividendEtfList.isNotEmpty()
                EDU_MODULE_NAME -> false
                ENERGY_ETF_MODULE_NAME -> view.energyEtfList.isNotEmpty()
                INDEX_ETF_MODULE_NAME -> view.indexEtfList.isNotEmpty()
                SECTOR_MODULE_NAME -> view.plateList.isNotEmpty()
                SECTOR_ETF_MODULE_NAME -> view.sectorEtfList.isNotEmpty()
                AGRICULTURE_ETF_MODULE_NAME -> view.agricultureEtfList.isNotEmpty()
                FUND_MODULE_NAME -> view.fundList.isNotEmpty()
                NEWS_MODULE_NAME -> view.newsList.isNotEmpty()
                STOCK_MODULE_NAME -> view.stockList.isNotEmpty()
                GLOBAL_ETF_MODULE_NAME -> view.globalEtfList.isNotEmpty()
                T0_ETF_MODULE_NAME -> view.t0EtfList.isNotEmpty()
                NONFERROUS_ETF_MODULE_NAME -> view.nonferrousEtfList.isNotEmpty()
                RELATED_ETF_MODULE_NAME -> view.relatedEtfList.isNotEmpty()
                // AI is kept only when the flag is set and correct was not already kept earlier in
                // this pass. In the default order correct precedes ai, so correct hides ai there.
                // A server list that puts ai before correct lets both appear.
                AI_MODULE_NAME -> view.isShowAiSingleModule && !filteredGroupList.contains(CORRECT_MODULE_NAME)
                ETF_RANK_MODULE_NAME -> view.etfRankList.isNotEmpty()
                CORRECT_MODULE_NAME -> view.correctList.isNotEmpty()
                GOLD_ETF_MODULE_NAME -> view.goldEtfList.isNotEmpty()
                else -> {
                    false
                }
            }
        }

        // This event fires on every call whenever funcList has items, even if the function tab
        // itself was not kept, for example when tabList omits it.
        if (view.funcList.size > 0) {
            (view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
                .trackCustomEvent("jichu.sousuoye.zonghe_function_show")
        }
        // A page whose only group would be AI gets an empty list instead. For example, all lists
        // empty with isShowAiSingleModule true gives [] rather than ["ai"].
        if (filteredGroupList.size == 1 && filteredGroupList[0] == AI_MODULE_NAME) {
            filteredGroupList.clear()
        }
        return filteredGroupList
    }

    /**
     * The reporting order differs from the display order. Names without a registered module are
     * skipped by listOfNotNull, and edu never appears here.
     */
    internal fun contentReportOrder(): List<SearchResultModule> = listOfNotNull(
        byName[STOCK_MODULE_NAME],
        byName[FUND_MODULE_NAME],
        byName[SECTOR_MODULE_NAME],
        byName[CORRECT_MODULE_NAME],
        byName[NEWS_MODULE_NAME],
        byName[USER_MODULE_NAME],
        byName[XUANGU_MODULE_NAME],
        byName[RELATED_ETF_MODULE_NAME],
        byName[SECTOR_ETF_MODULE_NAME],
        byName[DIVIDEND_ETF_MODULE_NAME],
        byName[GLOBAL_ETF_MODULE_NAME],
        byName[T0_ETF_MODULE_NAME],
        byName[INDEX_ETF_MODULE_NAME],
        byName[GOLD_ETF_MODULE_NAME],
        byName[ENERGY_ETF_MODULE_NAME],
        byName[NONFERROUS_ETF_MODULE_NAME],
        byName[AGRICULTURE_ETF_MODULE_NAME],
        byName[ETF_RANK_MODULE_NAME],
        byName[FUNCTION_MODULE_NAME],
        byName[AI_MODULE_NAME],
    )

    /**
     * Returns null for a name that no module in modules carries.
     */
    internal fun module(name: String): SearchResultModule? = byName[name]

    /**
     * These keys are matched both against entries of data.tabList and against
     * SearchResultModule.name.
     */
    companion object {
        const val STOCK_MODULE_NAME = "stock"
        const val FUND_MODULE_NAME = "fund"
        const val SECTOR_MODULE_NAME = "sector"
        const val CORRECT_MODULE_NAME = "correct"
        const val NEWS_MODULE_NAME = "news"
        const val USER_MODULE_NAME = "user"
        const val XUANGU_MODULE_NAME = "xuangu"
        const val RELATED_ETF_MODULE_NAME = "relatedETF"
        const val SECTOR_ETF_MODULE_NAME = "sectorETF"
        const val DIVIDEND_ETF_MODULE_NAME = "dividendETF"
        const val GLOBAL_ETF_MODULE_NAME = "globalETF"
        const val T0_ETF_MODULE_NAME = "t0ETF"
        const val INDEX_ETF_MODULE_NAME = "indexETF"
        const val GOLD_ETF_MODULE_NAME = "goldETF"
        const val ENERGY_ETF_MODULE_NAME = "energyETF"
        const val NONFERROUS_ETF_MODULE_NAME = "nonferrousETF"
        const val AGRICULTURE_ETF_MODULE_NAME = "agricultureETF"
        const val ETF_RANK_MODULE_NAME = "rank"
        const val FUNCTION_MODULE_NAME = "function"
        const val AI_MODULE_NAME = "ai"
        const val EDU_MODULE_NAME = "edu"

    }
}
