/*
 * Builds the gold ETF block of the all-results tab. It works the same way as the global module:
 * parse stores the GOLD section's title and stocks on the shared CSearchAllView. shouldShow,
 * render and contentReport then read those stored fields, so parse has to come first or they see
 * stale lists.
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
 * 全部 tab 内"黄金 ETF"模块。
 *
 * 注意：黄金模块的 `footerClicked` 仅在 `kind.jumpUrl` 非空时才调 [openThemePage] 跳转，
 * 与全球（GLOBAL）模块不同。
 */
internal class GoldEtfAllModule(view: CSearchAllView) : SearchResultModule(view) {
    private val kind = EtfThemeKind.GOLD

    override val name: String = "goldETF"

    override fun parse(data: SearchDataBean) {
        val section = kind.section(data)
        // A missing section gives an empty title, not null.
        view.goldEtfTitle = section?.title ?: ""
        // The list is emptied before refilling so a new search never keeps the previous search's
        // stocks.
        view.goldEtfList.clear()
        view.goldEtfList.addAll(view.buildThemeStockList(kind.section(data), kind))
    }

    /**
     * The module is hidden whenever parsing produced no stocks, even if a title exists.
     */
    override fun shouldShow(): Boolean = view.goldEtfList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            attr {
                // The divider is drawn above every module except the first one rendered.
                showTopDivider = index > 0
                title = view.goldEtfTitle
                stockList = view.goldEtfList
                // maxThemeEtfNum caps both counts, and forceShowFooter keeps the footer even for
                // short lists.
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
                    // With an empty jumpUrl a footer tap does nothing but record the tracking
                    // event below.
                    if (kind.jumpUrl.isNotEmpty()) {
                        kind.openThemePage(view.pager)
                    }
                    // Tracking fires on every footer tap, whether or not a page opened.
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
        // contentId is the comma-joined stock codes, for example "A,B", or an empty string when no
        // stocks were parsed.
        jsonObject.put(
            "contentId",
            view.goldEtfList.joinToString(",") { it.stockCode },
        )
        return jsonObject
    }
}
