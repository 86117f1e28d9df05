/*
 * Shows the agriculture theme ETF section of the all-results search page. parse stores the section
 * title and a rebuilt stock list on the shared CSearchAllView, and shouldShow hides the section
 * while that list is empty. render passes the stored values to WholeStockModuleView, with a footer
 * that opens the theme page and logs a tap. contentReport lists the shown stock codes for exposure
 * reporting.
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
 * 搜索结果「全部」页农业 ETF 模块：从 data 取主题 ETF 的标题与列表，渲染 WholeStockModule。
 */
internal class AgricultureEtfAllModule(view: CSearchAllView) : SearchResultModule(view) {

    private val kind = EtfThemeKind.AGRICULTURE

    override val name: String = "agricultureETF"

    override fun parse(data: SearchDataBean) {
        val section = kind.section(data)
        view.agricultureEtfTitle = section?.title.orEmpty()
        // Clearing before refilling keeps stocks from an earlier search from lingering; a missing
        // section also resets the title to empty.
        view.agricultureEtfList.clear()
        view.agricultureEtfList.addAll(view.buildThemeStockList(kind.section(data), kind))
    }

    override fun shouldShow(): Boolean = view.agricultureEtfList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            attr {
                // Only the first section, index 0, is drawn without a top divider.
                showTopDivider = index > 0
                title = view.agricultureEtfTitle
                stockList = view.agricultureEtfList
                maxStockNum = view.maxThemeEtfNum
                // Both the shown count and the total use the same cap.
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
                    // The page is opened only when jumpUrl is not empty, but the tap is tracked
                    // either way.
                    if (kind.jumpUrl.isNotEmpty()) {
                        kind.openThemePage(view.pager)
                    }
                    view.pager.trackEventWithParams(
                        "base.search.alltab_${kind.tabKey.lowercase()}_more_tap",
                        "searchText" to view.preSearchKey,
                    )
                }
            }
        }
    }

    override fun contentReport(): JSONObject? {
        val obj = JSONObject()
        obj.put("module", kind.moduleName)
        // Codes are joined in list order, so codes A and B give "A,B".
        obj.put("contentId", view.agricultureEtfList.joinToString(",") { it.stockCode })
        return obj
    }
}
