/*
 * Defines the ETF theme kinds that search results can show. Each kind carries the tab key, footer
 * text, module name, label limit, right-value flag, page title and landing URL for its theme.
 * section picks the kind's matching sub-section out of a search response. The extension functions
 * elsewhere read the other properties to build the module and to open the landing page.
 */
package com.tencent.qqstock.kuikly.feature.search.view.shared

import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchRelatedETFBean

/**
 * Each constant fixes all seven values at compile time, so adding a kind means a new constant here
 * plus a new branch in section. The when there has no else, so it is exhaustive and will not
 * compile until that branch exists.
 */
enum class EtfThemeKind(
    val tabKey: String,
    val footerText: String,
    val moduleName: String,
    val maxLabels: Int,
    val clearRightValue: Boolean,
    val pageTitle: String,
    val jumpUrl: String,
) {
    /**
     * SECTOR and DIVIDEND are the only kinds with maxLabels 2 and clearRightValue false; every
     * other kind uses 3 and true.
     */
    SECTOR(
        tabKey = "sectorETF",
        footerText = "查看热点板块专题",
        moduleName = "searchModulesectorETF",
        maxLabels = 2,
        clearRightValue = false,
        pageTitle = "挖热点",
        jumpUrl =
            "https://stock.example/mp/v2/index.html?#/pages/market/pages/ETFPage/etfhotlist",
    ),
    DIVIDEND(
        tabKey = "dividendETF",
        footerText = "查看红利专题",
        moduleName = "searchModuledividendETF",
        maxLabels = 2,
        clearRightValue = false,
        pageTitle = "享红利",
        jumpUrl = "https://stock.example/mp/v2/index.html?#/dividend-etf-page",
    ),
    GLOBAL(
        tabKey = "globalETF",
        footerText = "查看全球专题",
        moduleName = "searchModuleglobalETF",
        maxLabels = 3,
        clearRightValue = true,
        pageTitle = "投全球",
        jumpUrl = "https://stock.example/mp/v2/index.html?#/hq/etf/global-invest",
    ),
    /**
     * Unlike most kinds, the T0 and INDEX URLs have no ? before '#'. appendQueryParams therefore
     * has to insert one rather than append to an existing query.
     */
    T0(
        tabKey = "t0ETF",
        footerText = "查看T+0专题",
        moduleName = "searchModulet0ETF",
        maxLabels = 3,
        clearRightValue = true,
        pageTitle = "做T+0",
        jumpUrl = "https://stock.example/mp/v2/index.html#/hq/etf/etf-t0-zone",
    ),
    INDEX(
        tabKey = "indexETF",
        footerText = "查看指数专题",
        moduleName = "searchModuleindexETF",
        maxLabels = 3,
        clearRightValue = true,
        pageTitle = "投指数",
        jumpUrl = "https://stock.example/mp/v2/index.html#/buy-index-landing",
    ),
    /**
     * The ?category= in the commodity URLs sits after '#'. appendQueryParams treats it as part of
     * the fragment and leaves it untouched.
     */
    GOLD(
        tabKey = "goldETF",
        footerText = "查看黄金专题",
        moduleName = "searchModulegoldETF",
        maxLabels = 3,
        clearRightValue = true,
        pageTitle = "黄金",
        jumpUrl = "https://stock.example/mp/v2/index.html?#/commodity-landing?category=gold",
    ),
    ENERGY(
        tabKey = "energyETF",
        footerText = "查看油气能源专题",
        moduleName = "searchModuleenergyETF",
        maxLabels = 3,
        clearRightValue = true,
        pageTitle = "油气能源",
        jumpUrl = "https://stock.example/mp/v2/index.html?#/commodity-landing?category=energy",
    ),
    NONFERROUS(
        tabKey = "nonferrousETF",
        footerText = "查看有色金属专题",
        moduleName = "searchModulenonferrousETF",
        maxLabels = 3,
        clearRightValue = true,
        pageTitle = "有色金属",
        jumpUrl = "https://stock.example/mp/v2/index.html?#/commodity-landing?category=metals",
    ),
    AGRICULTURE(
        tabKey = "agricultureETF",
        footerText = "查看农产品专题",
        moduleName = "searchModuleagricultureETF",
        maxLabels = 3,
        clearRightValue = true,
        pageTitle = "农产品",
        jumpUrl = "https://stock.example/mp/v2/index.html?#/commodity-landing?category=agri",
    );

    /**
     * Returns null when relatedETF is absent as well as when the kind's own field is null. Callers
     * cannot tell these two cases apart.
     */
    fun section(data: SearchDataBean): SearchRelatedETFBean.ThemeEtfSection? {
        // The kinds map one-to-one onto same-named fields of relatedETF, so a field renamed in the
        // bean must be renamed here too.
        return when (this) {
            SECTOR -> data.relatedETF?.sectorETF
            DIVIDEND -> data.relatedETF?.dividendETF
            GLOBAL -> data.relatedETF?.globalETF
            T0 -> data.relatedETF?.t0ETF
            INDEX -> data.relatedETF?.indexETF
            GOLD -> data.relatedETF?.goldETF
            ENERGY -> data.relatedETF?.energyETF
            NONFERROUS -> data.relatedETF?.nonferrousETF
            AGRICULTURE -> data.relatedETF?.agricultureETF
        }
    }
}
