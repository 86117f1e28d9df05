/*
 * Shows fund search results with a tag selector: searchOnLineWithKey requests funds and managers
 * for attr.searchKey, parses the response into stocks, managers and their capped fold lists, and
 * records loading and failure flags. The attr block in body re-runs when stocks changes, filtering
 * it by the selected tag title into curStocks and stocksFold. The tag selector's change event
 * writes that title through the handler classes in this package. The body renders the tags when
 * there are results, otherwise a 200-unit placeholder while loading or once a first request has
 * finished. gotoManagerDetail opens a manager's profile page through the router.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.common.QSTagsSelectedView
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import com.tencent.qqstock.kuikly.pages.search.request.SearchRequestHelper
import com.tencent.qqstock.kuikly.pages.search.request.SearchTypeKind
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchDataResp
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchManagerBean
import unnamed.isFundType

class CSearchFundView: CSearchResultBaseView<CSearchFundViewAttr, CSearchFundViewEvent>() {
    /**
     * Filled by CSearchFundTagRefHandler through ref(); reading it before the selector has been
     * referenced throws UninitializedPropertyAccessException.
     */
    lateinit var tagSelected: ViewRef<QSTagsSelectedView>

    /**
     * Every parsed fund from the last successful search, unfiltered; it is cleared and refilled
     * only in the search callback.
     */
    internal var stocks: ObservableList<SearchStock> by observableList()
        private set

    /**
     * First MAX_FUND_COUNT funds of the filtered curStocks, e.g. 20 results gives 8 here.
     */
    internal var stocksFold: ObservableList<SearchStock> by observableList()
        private set

    internal var stocksFoldState: Boolean by observable(true)

    /**
     * All managers from the last successful response; managersFold holds at most the first
     * MAX_MANAGER_COUNT of them, e.g. 5 managers give 3 there.
     */
    internal var managers: ObservableList<SearchManagerBean> by observableList()
        private set

    internal var managersFold: ObservableList<SearchManagerBean> by observableList()
        private set

    /**
     * The stocks that pass the selected tag's filter, in the order of stocks; rebuilt by the attr
     * block in body.
     */
    internal var curStocks: ObservableList<SearchStock> by observableList()
        private set

    /**
     * Caps for the folded lists: stocksFold keeps at most 8 funds, managersFold at most 3
     * managers.
     */
    companion object {
        val MAX_FUND_COUNT: Int = 8
        val MAX_MANAGER_COUNT: Int = 3
    }

    override fun createEvent(): CSearchFundViewEvent {
        return CSearchFundViewEvent()
    }

    override fun createAttr(): CSearchFundViewAttr {
        return CSearchFundViewAttr()
    }

    override fun body(): ViewBuilder {
        var self = this
        KLog.d("搜索Tab", "基金tab加载")
        return {
            // Reading stocks at the top of this block makes it re-run on every stocks change,
            // which the search callback relies on to refilter.
            attr {
                // rebuild curStocks from stocks according to the selected tag
                self.stocks
                val stockList = mutableListOf<SearchStock>()
                // If the title matches none of the three tags, curStocks and stocksFold keep their
                // previous contents.
                when (self.attr.curItemConfig.title) {
                    "全部" -> {
                        self.stocks.forEach { stock ->
                            stockList += stock
                        }
                        self.curStocks.clear()
                        self.curStocks.addAll(stockList)
                        self.stocksFold.clear()
                        self.stocksFold.addAll(stockList.take(MAX_FUND_COUNT))
                    }
                    "场内基金" -> {
                        // Keeps stocks whose code starts with sh or sz and whose type passes
                        // isFundType, e.g. a fund-typed sh510300 is kept while a non-fund sz000001
                        // is dropped.
                        self.stocks.forEach { stock ->
                            val isStock = stock.stockCode.startsWith("sh") || stock.stockCode.startsWith("sz")
                            val isFund = stock.stockType.isFundType()

                            if (isFund && isStock) {
                                stockList += stock
                            }
                        }
                        self.curStocks.clear()
                        self.curStocks.addAll(stockList)
                        self.stocksFold.clear()
                        self.stocksFold.addAll(stockList.take(MAX_FUND_COUNT))
                    }
                    "场外基金" -> {
                        // Keeps only codes starting with jj, with no type check, e.g. jj000001 is
                        // kept whatever its stockType.
                        self.stocks.forEach { stock ->
                            val isFund = stock.stockCode.startsWith("jj")

                            if (isFund) {
                                stockList += stock
                            }
                        }
                        self.curStocks.clear()
                        self.curStocks.addAll(stockList)
                        self.stocksFold.clear()
                        self.stocksFold.addAll(stockList.take(MAX_FUND_COUNT))
                    }
                }
            }

            // Results take priority over the loading placeholder, so during a new search the
            // previous results stay visible until replaced.
            vif({ self.stocks.isNotEmpty() || self.managers.isNotEmpty() }) {
                View {
                    attr(CSearchFundBackgroundAttr(self))
                    View(CSearchFundSpacerView)
                    QSTagsSelectedView {
                        ref(CSearchFundTagRefHandler(self))
                        attr(CSearchFundTagsAttr(self.attr))
                        event(CSearchFundTagsEvent(self.attr))
                    }
                }
            }
            // loading placeholder
            velseif({ self.requestLoading }) {
                View {
                    attr {
                        height(200f)
                    }
                }
            }
            // empty result placeholder
            velseif({ self.hadSendFirstRequest }) {
                // Shown once any first request has finished with no stocks or managers, including
                // after a failed request.
                View {
                    attr {
                        height(200f)
                    }
                }
            }
        }
    }

    override fun searchOnLineWithKey(key: String?) {
        // The search term comes from attr.searchKey rather than the key argument; a null or empty
        // value sends nothing and changes no flags.
        val searchKey = this.attr.searchKey
        if (searchKey.isNullOrEmpty()) {
            return
        }
        // Repeating the same key sends no request unless its request failed, so the shown results
        // stay as they are.
        if (searchKey == this.preSearchKey && !preSearchFailed) {
            return
        }

        // Turns on the loading placeholder, which shows only while no results are displayed; the
        // callback turns it off.
        this.requestLoading = true
        val self = this@CSearchFundView
        // Recorded before the request returns; a failed search can be retried with the same key.
        self.preSearchKey = searchKey
        self.preSearchFailed = false
        // The callback receives the response and a success flag; its first check drops responses
        // for a key that a later search has replaced, leaving every flag for that newer request's
        // callback to set.
        SearchRequestHelper.search(this.pager, searchKey, SearchTypeKind.JJ.type, true, false, false, false, false) { data, success, _, _
            ->
            if (searchKey != self.preSearchKey) return@search
            if (success) {
                (data as? SearchDataResp)?.data?.apply {
                    val added = mutableListOf<SearchStock>()
                    this@apply.stock?.let {
                        if (it.isNotEmpty()) {
                            for (item in it) {
                                // Each raw entry is parsed by searchStockFromStringList; entries
                                // it returns null for are skipped, so stocks may hold fewer items
                                // than the response.
                                val fundItem = self.searchStockFromStringList(item, self.pager)
                                fundItem?.let {
                                    added += it
                                }
                            }
                        }
                    }
                    // stocksFold is set before stocks, so the tab filtering that runs on the stocks
                    // change rebuilds it from the filtered list.
                    self.stocksFold.clear()
                    self.stocksFold.addAll(added.take(MAX_FUND_COUNT))
                    self.stocks.clear()
                    self.stocks.addAll(added)
                }

                (data as? SearchDataResp)?.data?.apply {
                    // A missing manager list counts as empty.
                    val added = this@apply.manager ?: listOf()
                    // Managers are always cleared and refilled only when the new list is non-empty.
                    self.managers.clear()
                    self.managersFold.clear()
                    if (added.isNotEmpty()) {
                        self.managers.addAll(added)

                        self.managersFold.addAll(added.take(MAX_MANAGER_COUNT))
                    }
                }
            }

            // A failure leaves the previous lists in place and sets preSearchFailed, so repeating
            // the same key retries; hadSendFirstRequest lets the empty placeholder show once
            // loading ends.
            self.preSearchFailed = !success
            self.hadSendFirstRequest = true
            self.requestLoading = false
        }
    }

    /**
     * Opens the fund manager profile page through RouterJumpUtil, passing the manager id,
     * navigation options, a page title and a from value of search.
     */
    internal fun gotoManagerDetail(id: String?) {
        RouterJumpUtil.jumpTo(pager, "qqstock://Hippy", JSONObject().apply {
            put("p_key", "fundManager")
            put("p_showNav", true)
            put("p_title", "基金经理档案")
            put("p_hideNavShadow", true)
            put("id", id)
            put("from", "search")
        })
    }
}
