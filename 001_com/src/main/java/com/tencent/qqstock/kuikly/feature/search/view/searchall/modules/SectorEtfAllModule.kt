/*
 * Fills and draws the sector-themed ETF block of the all-results page. Every section-specific
 * value (section lookup, footer text, module name and event key) comes from the fixed
 * EtfThemeKind.SECTOR. parse stores a title and a stock list on the shared CSearchAllView.
 * shouldShow, render and contentReport read those fields back, so parse must come first.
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

/** 综合 Tab 内嵌的「板块」主题 ETF 分块（[EtfThemeKind.SECTOR]）。 */
class SectorEtfAllModule(view: CSearchAllView) : SearchResultModule(view) {

    private val kind = EtfThemeKind.SECTOR

    override val name: String = "sectorETF"

    override fun parse(data: SearchDataBean) {
        // A missing section yields an empty title. The same section lookup is then passed to
        // buildThemeStockList to rebuild sectorEtfList.
        view.sectorEtfTitle = kind.section(data)?.title ?: ""
        view.sectorEtfList.clear()
        view.sectorEtfList.addAll(view.buildThemeStockList(kind.section(data), kind))
    }

    override fun shouldShow(): Boolean = view.sectorEtfList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            attr {
                showTopDivider = index > 0
                title = view.sectorEtfTitle
                stockList = view.sectorEtfList
                maxStockNum = view.maxThemeEtfNum
                // Both the shown cap and the total are maxThemeEtfNum rather than the list's own
                // size.
                allStockNum = view.maxThemeEtfNum
                forceShowFooter = true
                footerText = kind.footerText
                searchView = view
                input = view.preSearchKey
                moduleName = kind.moduleName
            }
            event {
                footerClicked {
                    kind.openThemePage(view.pager)
                    // The event key places the kind's tabKey, in lowercase, between
                    // base.search.alltab_ and _more_tap.
                    view.pager.trackEventWithParams(
                        "base.search.alltab_${kind.tabKey.lowercase()}_more_tap",
                        "searchText" to view.preSearchKey,
                    )
                }
            }
        }
    }

    override fun contentReport(): JSONObject {
        val contentReport = JSONObject()
        contentReport.put("module", kind.moduleName)
        // Codes are sent as one comma-joined string, so an empty list gives an empty string.
        contentReport.put("contentId", view.sectorEtfList.joinToString(",") { it.stockCode })
        return contentReport
    }
}
