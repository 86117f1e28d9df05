/*
 * Shared base view for search result lists. It turns raw search rows into SearchStock objects,
 * holds reactive request state and opens a stock's detail page. searchStockFromStringList wraps a
 * row of strings in a JSONArray. searchStockFromJSONArray then reads that array by position and
 * asks the stock module whether the stock is in a group. Subclasses override searchOnLineWithKey
 * and body to search and render, and supply matching attr and event instances.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchBaseStock
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchUtils

open class CSearchResultBaseView<A : CSearchResultBaseViewAttr, E : CSearchResultBaseViewEvent> :
    QSBaseComposeView<A, E>() {

    /**
     * Hook for an online search for key. The base does nothing, so subclasses override it to
     * actually search.
     */
    open fun searchOnLineWithKey(key: String) {
    }


    /**
     * Needs at least five elements: 0 is the code, 1 the name, 2 the type, 3 extra info and 4 the
     * label. Indices 5 to 8 are optional. A row of four elements returns null.
     */
    private fun searchStockFromJSONArray(array: JSONArray, pager: IPager): SearchStock? {
        if (array.length() < 5) return null

        val stockCode = array.optString(0)
        val stockName = array.optString(1)
        val stockType = array.optString(2)
        val stockLabel = array.optString(4)

        if (stockCode == null || stockName == null || stockType == null || stockLabel == null) {
            return null
        }

        val stock = SearchStock(stockType, stockCode + stockName, stockLabel)
        stock.extraInfo = array.optString(3) ?: ""
        // Marks whether the stock is already in one of the user's groups
        pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule").checkStockInGroup(stock.stockCode) {
            if (it != null) {
                stock.added = it.optJSONObject("resultData")?.optBoolean(stock.stockCode) ?: false
            }
        }


        array?.optString(5)?.let {
            stock.source = it
        }

        array?.optString(6)?.let {
            if (it.isNotEmpty()) {
                // A malformed report string is printed and reportInfo is left unset. The stock is
                // still returned, as it is for bad labels below.
                try {
                    stock.reportInfo = JSONObject(it)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
        }

        array?.optString(7)?.let {
            stock.status = it
        }

        array?.optString(8)?.let {
            if (it.isNotEmpty()) {
                try {
                    stock.labels = JSONArray(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return stock
    }

    fun searchStockFromStringList(list: List<String>, pager: IPager): SearchStock? {
        val array = JSONArray()
        list.forEach {
            array.put(it)
        }
        return searchStockFromJSONArray(array, pager)
    }

    var requestLoading: Boolean by observable(false)

    var hadSendFirstRequest: Boolean by observable(false)

    var preSearchKey: String by observable("")

    // Set when the request for preSearchKey failed, so that key may be searched again.
    protected var preSearchFailed = false

    fun gotoStockDetailWithStock(stock: SearchBaseStock) {
        SearchUtils.gotoDetail(pager, stock)
    }

    /**
     * These casts are unchecked, so a subclass typed with a narrower A or E returns its own
     * instances from these factories.
     */
    override fun createAttr(): A {
        return CSearchResultBaseViewAttr() as A
    }

    override fun createEvent(): E {
        return CSearchResultBaseViewEvent() as E
    }

    override fun body(): ViewBuilder {
        return {

        }
    }
}
