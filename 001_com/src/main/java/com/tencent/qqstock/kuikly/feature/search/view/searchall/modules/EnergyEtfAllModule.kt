/*
 * Builds the energy ETF block of the all-results tab from the energy theme section of a search
 * response. parse must run first: it writes the title and stock list into fields on the shared
 * CSearchAllView. shouldShow, render and contentReport only read those fields, so they reflect
 * whatever the last parse stored. A footer tap can open the theme page and always reports an event
 * whose key contains the lowercased tab key.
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
 * 「全部」Tab：分主题ETF 的标准化模块。
 *
 * 实现 [SearchResultModule] 的契约：
 * - [parse]   → 取主题数据的标题，构建 SearchStock 列表作为 stockList
 * - [shouldShow] → 主题有ETF数据时才展示
 * - [render]  → 包一个 [WholeStockModule]，设置标题/列表/footerText；footer 点击调用 [openThemePage] 并上报埋点
 * - [contentReport] → 埋点上报所需的 module 标识与 contentId
 */
class EnergyEtfAllModule(view: CSearchAllView): SearchResultModule(view) {

    /**
     * Every theme-specific value below (section lookup, footer text, module name, jump URL, tab
     * key) comes from this one constant.
     */
    private val kind: EtfThemeKind = EtfThemeKind.ENERGY

    override val name: String get() = "energyETF"

    override fun parse(data: SearchDataBean) {
        // A missing section gives an empty title rather than null.
        view.energyEtfTitle = kind.section(data)?.title.orEmpty()
        // The list is cleared and refilled in place, so a repeated parse replaces the previous
        // entries instead of appending to them.
        view.energyEtfList.let {
            it.clear()
            it.addAll(view.buildThemeStockList(kind.section(data), kind))
        }
    }

    /**
     * Visibility depends only on the parsed list, so a title with no ETFs hides the module.
     */
    override fun shouldShow(): Boolean = view.energyEtfList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.apply {
            WholeStockModuleView {
                attr {
                    // Only modules after the first one in the tab get a divider above them.
                    showTopDivider = index > 0
                    title = view.energyEtfTitle
                    stockList = view.energyEtfList
                    // Both limits use the view's shared theme cap, not the size of this list.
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
                        // The page opens only when the theme has a jump URL, but the tap is
                        // reported either way.
                        if (kind.jumpUrl.isNotEmpty()) {
                            kind.openThemePage(view.pager)
                        }
                        // For a tab key such as "ENERGY", the event key becomes
                        // base.search.alltab_energy_more_tap.
                        view.pager.trackEventWithParams(
                            "base.search.alltab_${kind.tabKey.lowercase()}_more_tap",
                            "searchText" to view.preSearchKey
                        )
                    }
                }
            }
        }
    }

    override fun contentReport(): JSONObject {
        val data = JSONObject()
        data.put("module", kind.moduleName)
        // Codes are joined with commas, so codes A and B give "A,B", and an empty list gives an
        // empty string.
        data.put("contentId", view.energyEtfList.joinToString(",") { it.stockCode })
        return data
    }
}
