/*
 * Fills and draws the index-ETF section of the all-results search page, keeping its state on the
 * shared CSearchAllView. parse stores the section title and a stock list built by the view from
 * the search data. shouldShow, render and contentReport only read those stored fields, so parse
 * must run first. render hands the list to WholeStockModuleView and handles the footer tap.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule
import com.tencent.qqstock.kuikly.feature.search.view.shared.EtfThemeKind
import com.tencent.qqstock.kuikly.feature.search.view.shared.openThemePage

/**
 * 指数ETF（综合 Tab）；展示数量复用 maxThemeEtfNum。
 */
class IndexEtfAllModule(view: CSearchAllView) : SearchResultModule(view) {
    /**
     * Drives the section lookup, footer text, report module name and the tab key used in the
     * tracking event name.
     */
    private val kind = EtfThemeKind.INDEX

    override val name: String = "indexETF"

    override fun parse(data: SearchDataBean) {
        // A missing section gives an empty title rather than null.
        view.indexEtfTitle = kind.section(data)?.title.orEmpty()
        // Clearing first makes a new parse replace the previous results instead of adding to them.
        view.indexEtfList.clear()
        view.indexEtfList.addAll(view.buildThemeStockList(kind.section(data), kind))
    }

    override fun shouldShow(): Boolean = view.indexEtfList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            attr {
                showTopDivider = index > 0
                title = view.indexEtfTitle
                stockList = view.indexEtfList
                maxStockNum = view.maxThemeEtfNum
                // Both limits use maxThemeEtfNum, not the list size.
                allStockNum = view.maxThemeEtfNum
                // The footer stays visible however many stocks there are.
                forceShowFooter = true
                footerText = kind.footerText
                searchView = view
                input = view.preSearchKey
                moduleName = kind.moduleName
            }
            event {
                footerClicked {
                    kind.openThemePage(view.pager)
                    // The event name embeds the lowercased tab key, so each ETF kind reports its
                    // own event.
                    view.pager.trackEventWithParams(
                        "base.search.alltab_${kind.tabKey.lowercase()}_more_tap",
                        "searchText" to view.preSearchKey
                    )
                }
            }
        }
    }

    /** 上报模块名，contentId 为股票代码以逗号拼接 */
    override fun contentReport(): JSONObject {
        // Codes A and B give "A,B"; an empty list gives an empty string.
        val contentId = view.indexEtfList.joinToString(",") { it.stockCode }
        return JSONObject().also {
            it.put("module", kind.moduleName)
            it.put("contentId", contentId)
        }
    }
}
