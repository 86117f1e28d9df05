/*
 * Builds the off-exchange fund section of the combined search view. parse records the response's
 * total fund count, turns at most the first two raw entries into SearchStock objects and swaps
 * them into view.fundList. render hands that list and both counts to WholeStockModuleView, and it
 * routes a footer tap to the Fund tab with a tracking event. contentReport builds per-fund arrays
 * for exposure reporting. All state lives on the shared CSearchAllView, so parse must run before
 * render and contentReport.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule
import com.tencent.qqstock.kuikly.module.TPReportModule

class FundAllModule(view: CSearchAllView) : SearchResultModule(view) {
    override val name: String = "fund"

    override fun parse(data: SearchDataBean) {
        // The new list is built locally and swapped in once at the end, so entries that fail
        // conversion never reach fundList.
        val newFundList = mutableListOf<SearchStock>()
        if (data.fund != null) {
            view.allFundNum = data.fund?.size ?: 0
            data.fund?.takeIf { it.isNotEmpty() }?.let {
                view.maxFundNum = 2
                // With 5 funds, limit is 2 and allFundNum stays 5. With 1 fund, limit is 1, so
                // it[i] never reads past the list.
                val limit = minOf(view.maxFundNum, view.allFundNum)
                for (i in 0 until limit) {
                    // An entry that searchStockFromStringList cannot convert is skipped, so
                    // fundList can be shorter than limit.
                    view.searchStockFromStringList(it[i], view.pager)?.let { stock ->
                        newFundList.add(stock)
                    }
                }
            }
        } else {
            view.allFundNum = 0
        }
        view.fundList.clear()
        view.fundList.addAll(newFundList)
    }

    override fun shouldShow(): Boolean {
        return view.fundList.isNotEmpty()
    }

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            // Keeps a handle to the rendered section on the shared view.
            ref { view.fundModuleRef = it }
            attr {
                showTopDivider = index > 0
                title = "场外基金"

                stockList = view.fundList
                maxStockNum = view.maxFundNum
                allStockNum = view.allFundNum
                searchView = view
                input = view.preSearchKey


                moduleName = "searchModuleAllFund"
                isGuessPreferredScene = false
            }
            event {
                this.footerClicked {
                    view.attr.searchPage?.jumpToTab(SearchTabEnum.Fund.tabName)
                    view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                        "jichu.sousuoye.zonghetab.view_more_fund_click",
                        hashMapOf("searchText" to view.preSearchKey),
                    )
                }
            }
        }
    }

    override fun contentReport(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("module", "searchModuleAllFund")
        val list = view.fundList.map { it.stockCode }
        jsonObject.put("contentId", list.ifEmpty { "" })

        val searchSource = mutableListOf<String>()
        view.fundList.forEach {
            val source = it.source
            searchSource.add(source)
        }
        // Empty sources are filtered out, so this array can be shorter than contentId and its
        // positions may not line up with it.
        jsonObject.put("searchSource", searchSource.filter { it.isNotEmpty() }.ifEmpty { "" })

        // hasaddlist and match_field are written only when funds are shown. Each holds one value
        // per fund in fundList order.
        if (view.fundList.isNotEmpty()) {
            val hasaddlist = mutableListOf<Int>()
            view.fundList.forEach {
                // 1 marks a fund that is already added, 0 one that is not.
                val isAdded = if (it.isAdded) 1 else 0
                hasaddlist.add(isAdded)
            }
            jsonObject.put("hasaddlist", hasaddlist.ifEmpty { "" })

            val match_field = mutableListOf<String>()
            view.fundList.forEach {
                val matchField = it.reportInfo.optString("match_field")
                match_field.add(matchField)
            }
            jsonObject.put("match_field", match_field.ifEmpty { "" })
        }
        return jsonObject
    }
}
