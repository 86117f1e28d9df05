/*
 * Builds the dividend-ETF block of the aggregate search page from one EtfThemeKind value, which
 * supplies the data section, footer text, module name and tracking key. parse writes the title and
 * stock list onto the host view, and shouldShow and render read them back. A footer tap opens the
 * theme page and then logs a tap event.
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
 * 聚合页 · 红利ETF模块。
 */
internal class DividendEtfAllModule(view: CSearchAllView) : SearchResultModule(view) {

    /**
     * Fixing the kind here keeps the section lookup, footer, module name and event key on the same
     * theme.
     */
    private val kind = EtfThemeKind.DIVIDEND

    override val name: String = "dividendETF"

    override fun parse(data: SearchDataBean) {
        // A missing section gives an empty title, and the list below is built from that same
        // section, which may be null.
        view.dividendEtfTitle = kind.section(data)?.title ?: ""
        view.dividendEtfList.clear()
        view.dividendEtfList.addAll(view.buildThemeStockList(kind.section(data), kind))
    }

    override fun shouldShow(): Boolean = view.dividendEtfList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            attr {
                showTopDivider = index > 0
                title = view.dividendEtfTitle
                stockList = view.dividendEtfList
                maxStockNum = view.maxThemeEtfNum
                // Both limits take maxThemeEtfNum, and the footer is forced on whatever the number
                // of stocks.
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
                    view.pager.trackEventWithParams(
                        "base.search.alltab_${kind.tabKey.lowercase()}_more_tap",
                        "searchText" to view.preSearchKey
                    )
                }
            }
        }
    }

    override fun contentReport(): JSONObject =
        JSONObject().apply {
            put("module", kind.moduleName)
            // Stock codes are joined into one comma-separated string, so codes 600001 and 600002
            // become "600001,600002".
            put("contentId", view.dividendEtfList.joinToString(",") { it.stockCode })
        }
}
