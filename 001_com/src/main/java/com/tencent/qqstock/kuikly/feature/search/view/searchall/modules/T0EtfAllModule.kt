/*
 * Builds the T0 ETF theme section of the combined search results. Every section-specific value
 * comes from the EtfThemeKind.T0 entry: its data section, footer text, module name and tab key.
 * parse stores the title and list on the shared view, and shouldShow, render and contentReport
 * read them back.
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

/** 搜索综合页 — T0 ETF 板块。 */
class T0EtfAllModule(view: CSearchAllView) : SearchResultModule(view) {
    /**
     * Changing this one value retargets the data, labels, footer navigation and report names
     * together.
     */
    private val kind: EtfThemeKind = EtfThemeKind.T0
    override val name: String = "t0ETF"

    override fun parse(data: SearchDataBean) {
        // When the section is absent, the title becomes an empty string. The same section lookup
        // is also passed to buildThemeStockList.
        view.t0EtfTitle = kind.section(data)?.title ?: ""
        // Clearing before adding makes each parse replace the previous list.
        view.t0EtfList.clear()
        view.t0EtfList.addAll(
            view.buildThemeStockList(kind.section(data), kind),
        )
    }

    override fun shouldShow(): Boolean = view.t0EtfList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            attr {
                showTopDivider = index > 0
                title = view.t0EtfTitle
                stockList = view.t0EtfList
                // Both counts use the same theme limit, and the footer is forced on regardless of
                // how many items there are.
                maxStockNum = view.maxThemeEtfNum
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
                        "searchText" to view.preSearchKey,
                    )
                }
            }
        }
    }

    override fun contentReport(): JSONObject = JSONObject().also { obj ->
        obj.put("module", kind.moduleName)
        // contentId is a single comma-joined string, unlike the stock module's array. An empty
        // list yields an empty string.
        obj.put("contentId", view.t0EtfList.joinToString(",") { it.stockCode })
    }
}
