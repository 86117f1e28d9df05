/*
 * Connects a stock search box to its view. Typed text toggles the clear icon and, when non-empty,
 * starts a search. Results reach the view only if they answer the latest key. The default list
 * comes from the system group with an empty key. mSearchKey is shared between doSearch and the
 * callback, so replies for older keys are dropped.
 */
package com.tencent.portfolio.find.personalcenter

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.profitloss2.v2.ui.ISearchProfitLossView
import com.tencent.portfolio.searchbox.SearchCallCenter
import com.tencent.portfolio.searchbox.SearchResultData

class SearchStockReminderPresenterImpl(searchProfitLossView: ISearchProfitLossView?) {

    var searchProfitLossView: ISearchProfitLossView? = searchProfitLossView
    /**
     * Last key sent; set before each search so the callback can compare against it.
     */
    private var mSearchKey: String? = null

    fun inputStockInfo(originStockInfo: String?) {
        // Null and "" both hide the clear icon and start no search.
        if (originStockInfo != null && originStockInfo.isNotEmpty()) {
            searchProfitLossView?.showClearImage(true)
            doSearch(originStockInfo)
        } else {
            searchProfitLossView?.showClearImage(false)
        }
    }

    fun getDefaultGroupInfo() {
        val component = MDMG.getComponent(GroupsInfoComponent::class.java)
        val systemGroup = component.getSystemGroup()
        val stockList: ArrayList<BaseStockData> = ArrayList()
        // If the system group or its item list is null, the view is not updated at all.
        systemGroup?.mGroupItems?.let { items ->
            items.forEach { info ->
                stockList.add(info.mStock)
            }
            searchProfitLossView?.updateSearchResultData(stockList, "")
        }
    }

    private fun doSearch(key: String) {
        mSearchKey = key
        SearchCallCenter.getInstance().searchKey(key, 7, 1, 0, 0, object : SearchCallCenter.SearchResultListener {
            override fun onSucceeded(item: String?, itemData: Any?) {
                deduceSearchComplete(item, itemData)
            }

            // A failed search leaves the view showing whatever it had.
            override fun onFailed(item: String?, iSearchErrorParam: Int, iServerParam: Int) {
            }

        })
    }

    private fun deduceSearchComplete(key: String?, resultList: Any?) {
        // Example: typing "a" then "ab"; the reply tagged "a" no longer equals mSearchKey "ab" and
        // is ignored.
        if (key == mSearchKey && searchProfitLossView != null) {
            val data = resultList as SearchResultData
            searchProfitLossView?.updateSearchResultData(data.stockList, mSearchKey)
        }
    }
}
