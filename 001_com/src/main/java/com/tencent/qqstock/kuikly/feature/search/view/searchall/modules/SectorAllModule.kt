/*
 * Turns the sector part of a search response into a short list of plate entries and draws them as
 * one block of the all-results page. parse writes plateList, allPlateNum and maxPlateNum on the
 * shared CSearchAllView. shouldShow, render and contentReport only read those fields, so parse
 * must run first for them to match the current response. The block's footer opens the full plate
 * tab and sends a tracking event.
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

/**
 * 版块 section
 */
class SectorAllModule(view: CSearchAllView) : SearchResultModule(view) {

    override val name: String = "sector"

    override fun parse(data: SearchDataBean) {
        val tmpList: MutableList<SearchStock> = mutableListOf()
        val sector = data.sector
        if (sector != null) {
            // allPlateNum counts every raw entry, including any that later fail to convert, so the
            // total can be larger than the number of entries kept.
            view.allPlateNum = sector.size
            if (sector.isNotEmpty()) {
                view.maxPlateNum = 3
                // Caps the kept entries at three: 5 raw entries give maxCount 3, and 2 give 2.
                // When the list is empty, maxPlateNum keeps whatever value it had before.
                val maxCount = view.maxPlateNum.coerceAtMost(view.allPlateNum)
                for (i in 0 until maxCount) {
                    val item = sector[i]
                    val searchStock = view.searchStockFromStringList(item, view.pager)
                    // Entries that searchStockFromStringList cannot turn into a SearchStock are
                    // dropped, so fewer than maxCount entries may be kept.
                    if (searchStock != null) {
                        tmpList.add(searchStock)
                    }
                }
            }
        } else {
            view.allPlateNum = 0
        }
        // plateList is emptied and refilled from tmpList on every call, so a null or empty
        // response leaves it empty.
        view.plateList.clear()
        view.plateList.addAll(tmpList)
    }

    override fun shouldShow(): Boolean = view.plateList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            ref {
                // Stores the rendered block in view.plateModuleRef each time it is created.
                view.plateModuleRef = it
            }
            attr {
                showTopDivider = index > 0
                title = "板块"
                stockList = view.plateList
                maxStockNum = view.maxPlateNum
                allStockNum = view.allPlateNum
                showAiView = view.isShowAiPlate
                aiData = view.aiData
                searchView = view
                input = view.preSearchKey
                moduleName = "searchModuleAllSector"
                isGuessPreferredScene = false
            }
            event {
                footerClicked {
                    view.attr.searchPage?.jumpToTab(SearchTabEnum.Plate.tabName)
                    val reportModule =
                        view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    val params = HashMap<String, String>()
                    params["searchText"] = view.preSearchKey
                    reportModule.trackCustomEvent(
                        "base.search.result.block.more",
                        params
                    )
                }
            }
        }
    }

    override fun contentReport(): JSONObject {
        val contentReport = JSONObject()
        contentReport.put("module", "searchModuleAllSector")
        // ifEmpty swaps an empty list for an empty string, so an empty section reports "" instead
        // of an empty list.
        contentReport.put("contentId", view.plateList.map { it.stockCode }.ifEmpty { "" })
        contentReport.put("searchSource", view.plateList.map { it.source }.filter { it.isNotEmpty() }.ifEmpty { "" })
        // hasaddlist holds 1 or 0 for each entry, taken from its isAdded flag. It and match_field
        // are written only when entries exist.
        if (view.plateList.isNotEmpty()) {
            contentReport.put(
                "hasaddlist",
                view.plateList.map { if (it.isAdded) 1 else 0 }.ifEmpty { "" })
            contentReport.put("match_field", view.plateList.map { it.reportInfo.optString("match_field") }.ifEmpty { "" })
        }
        return contentReport
    }
}
