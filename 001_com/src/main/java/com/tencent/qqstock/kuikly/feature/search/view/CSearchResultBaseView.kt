/*
 * Base for the search result tab views: it holds the tab type, request flags and last search key,
 * turns string rows into SearchStock objects and opens stock detail pages. A row passes through
 * searchStockFromStringList into searchStockFromJSONArray, which reads fixed positions and starts
 * a group-membership check whose callback sets isAdded. viewDidAppear calls reportContentResult
 * only for the matching tab. Reporting and searching are empty here, left for subclasses to
 * override.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.search.model.SearchBaseStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.TPStockModule

open class CSearchResultBaseView<A: CSearchResultBaseViewAttr, E: CSearchResultBaseViewEvent> : QSBaseComposeView<A, E>() {

    var tabType = SearchTabEnum.Whole
    var requestLoading: Boolean by observable(false)
    var hadSendFirstRequest: Boolean by observable(false)
    var preSearchKey: String by observable("")
    // Set when the request for preSearchKey failed, so that key may be searched again.
    protected var preSearchFailed = false

    override fun created() {
        super.created()
        // Copied once at creation, so later changes to attr.tabType do not reach this field.
        tabType = attr.tabType
    }

    override fun createEvent(): E {
        return CSearchResultBaseViewEvent() as E
    }

    override fun createAttr(): A {
        return CSearchResultBaseViewAttr() as A
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
        }
    }

    /**
     * Reads a row by position: 0 code, 1 type, 2 name, 3 extraInfo and 4 the third constructor
     * argument. Positions 5 to 8 are the optional source, reportInfo, status and labels.
     */
    private fun searchStockFromJSONArray(jsonArray: JSONArray, pager: IPager): SearchStock? {
        val length = jsonArray.length()
        // A row with fewer than five elements gives null, so a four-element row is never parsed.
        if (length < 5) return null
        val stockCode = jsonArray.optString(0)
        val stockType = jsonArray.optString(1)
        val stockName = jsonArray.optString(2)
        val extra = jsonArray.optString(4)
        // Any of the four required strings being null also rejects the row.
        if (stockCode == null || stockType == null || stockName == null || extra == null) return null
        // The code is joined with the type, so "600000" and "sh" give "600000sh".
        val stock = SearchStock(stockName, stockCode + stockType, extra)
        stock.extraInfo = jsonArray.optString(3) ?: ""
        // isAdded is set only when the module's callback delivers a non-null result; a missing
        // resultData object makes it false.
        pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule").checkStockInGroup(stock.stockCode) {
            if (it != null) {
                stock.isAdded = it.optJSONObject("resultData")?.optBoolean(stock.stockCode) ?: false
            }
        }
        val source = jsonArray.optString(5)
        source?.let { stock.source = it }
        val reportInfoString = jsonArray.optString(6)
        // Malformed JSON is printed and leaves reportInfo at its default; labels below are handled
        // the same way.
        if(reportInfoString != null && reportInfoString.isNotEmpty()) {
            try {
                stock.reportInfo = JSONObject(reportInfoString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val status = jsonArray.optString(7)
        status?.let { stock.status = it }

        val labelsString = jsonArray.optString(8)
        if(labelsString != null && labelsString.isNotEmpty()) {
            try {
                stock.labels = JSONArray(labelsString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return stock
    }

    /**
     * Wraps the list in a JSONArray so that string rows reuse the same positional parser.
     */
    fun searchStockFromStringList(list: List<String>, pager: IPager): SearchStock? {
        val jsonArray = JSONArray()
        for (str in list) {
            jsonArray.put(str)
        }
        val stock = searchStockFromJSONArray(jsonArray, pager)
        return stock
    }

    /**
     * The JVM name avoids a clash, because the extension compiles to the same (List, IPager)
     * signature as the member above.
     */
    @JvmName("searchStockFromStringListOf")
    fun List<String>.searchStockFromStringList(pager: IPager): SearchStock? = searchStockFromStringList(this, pager)

    fun gotoStockDetailWithStock(stock: SearchBaseStock) {
        SearchUtils.openStockDetail(pager as BasePager, stock)
    }

    /**
     * Only the view whose tab matches the selected tab reports its content.
     */
    open fun viewDidAppear(selectedTab: SearchTabEnum) {
        if (tabType == selectedTab){
            reportContentResult()
        }
    }

    open fun viewDidDisAppear(selectedTab: SearchTabEnum) {  }

    open fun reportContentResult() {
    }
    open fun searchOnLineWithKey(key: String?) {
    }
}
