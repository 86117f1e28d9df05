/*
 * Builds the global ETF block of the all-results tab. parse copies the GLOBAL section's title and
 * stocks into fields on the shared CSearchAllView, and shouldShow, render and contentReport read
 * only those fields, so parse must run for the current data first.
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
 * 全部 tab 内"全球 ETF"模块。
 */
internal class GlobalEtfAllModule(view: CSearchAllView) : SearchResultModule(view) {
    private val kind = EtfThemeKind.GLOBAL

    override val name: String = "globalETF"

    override fun parse(data: SearchDataBean) {
        val section = kind.section(data)
        view.globalEtfTitle = section?.title ?: ""
        // Clearing first makes each parse replace the earlier results instead of appending to
        // them.
        view.globalEtfList.clear()
        view.globalEtfList.addAll(view.buildThemeStockList(kind.section(data), kind))
    }

    /**
     * Only the list decides visibility, so a titled section with no stocks stays hidden.
     */
    override fun shouldShow(): Boolean = view.globalEtfList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            attr {
                // Only the module at index 0 has no top divider.
                showTopDivider = index > 0
                title = view.globalEtfTitle
                stockList = view.globalEtfList
                // The shown and total counts share one cap, and the footer is shown whatever the
                // list size.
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
                    // The event name embeds the lowercased tabKey, and the current search text
                    // goes with it.
                    view.pager.trackEventWithParams(
                        "base.search.alltab_${kind.tabKey.lowercase()}_more_tap",
                        kotlin.Pair("searchText", view.preSearchKey),
                    )
                }
            }
        }
    }

    override fun contentReport(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("module", kind.moduleName)
        // Stock codes are joined with commas, so codes A and B give "A,B" and an empty list gives
        // an empty string.
        jsonObject.put(
            "contentId",
            view.globalEtfList.joinToString(",") { it.stockCode },
        )
        return jsonObject
    }
}
