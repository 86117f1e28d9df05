/*
 * Builds the nonferrous-metal ETF section of the all-results tab from fields it keeps on the
 * shared CSearchAllView. parse writes the section title and stock list there, and shouldShow,
 * render and contentReport read them back, so parse must run before the others reflect the current
 * search. render draws a WholeStockModuleView with a footer whose click opens the theme page and
 * sends a tracking event.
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
 * 全部 Tab — 有色金属 ETF 模块。
 */
internal class NonferrousEtfAllModule(view: CSearchAllView) : SearchResultModule(view) {

    private val kind = EtfThemeKind.NONFERROUS

    override val name: String get() = "nonferrousETF"

    override fun shouldShow(): Boolean = view.nonferrousEtfList.isNotEmpty()

    override fun parse(data: SearchDataBean) {
        val section = kind.section(data)
        // A missing section gives an empty title rather than null.
        view.nonferrousEtfTitle = section?.title ?: ""
        // Clearing first replaces the previous search's items instead of appending to them.
        view.nonferrousEtfList.clear()
        // The section may be null here, and buildThemeStockList receives it unchanged.
        view.nonferrousEtfList.addAll(view.buildThemeStockList(kind.section(data), kind))
    }

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            attr {
                // Only modules after the first one in the tab draw a divider above themselves.
                showTopDivider = index > 0
                title = view.nonferrousEtfTitle
                stockList = view.nonferrousEtfList
                maxStockNum = view.maxThemeEtfNum
                allStockNum = view.maxThemeEtfNum
                // The footer is shown even when the list fits within the cap.
                forceShowFooter = true
                footerText = kind.footerText
                searchView = view
                input = view.preSearchKey
                moduleName = kind.moduleName
            }
            event {
                footerClicked {
                    // The theme page opens only when the kind has a jump URL, but the tracking
                    // event below fires on every footer click.
                    if (kind.jumpUrl.isNotEmpty()) {
                        kind.openThemePage(view.pager)
                    }
                    view.pager.trackEventWithParams(
                        "base.search.alltab_" + kind.tabKey.lowercase() + "_more_tap",
                        "searchText" to view.preSearchKey
                    )
                }
            }
        }
    }

    override fun contentReport(): JSONObject {
        return JSONObject().apply {
            put("module", kind.moduleName)
            // Codes are reported as one comma-joined string, so an empty list gives an empty
            // string.
            put("contentId", view.nonferrousEtfList.joinToString(",") { it.stockCode })
        }
    }
}
