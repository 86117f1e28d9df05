/*
 * Shows a paged list of earnings disclosures for one US stock, fetched over HTTP a page at a time
 * as the user scrolls. `created` reads `stockCode` and `stockName` from the page params, builds
 * the request helper and asks for page 1. Later pages are requested when the list footer enters
 * its refreshing state. `loadNextPage` and its callback share `currentPage`, `isLoading`,
 * `dataList` and `loadState`, and the reactive body reads these to switch between a spinner, a
 * retry view and the list. The footer is reached through `footerRefreshRef`, which is only
 * captured once the list branch has been built.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 美股财报披露列表页 */
class QSStockDetailUSEarningsDisclosureListPage : BasePager() {
    companion object {
        private const val TAG = "QSStockDetailUSEarningsDisclosureListPage"
        /**
         * Sent as the `n` query parameter. The number of pages comes back separately as
         * `totalPage`, so this value does not decide when paging stops.
         */
        private const val PAGE_SIZE = 20
    }

    var stockCode by observable("")
        private set
    var stockName by observable("")
        private set
    /**
     * Selects which of the three body branches is rendered. It starts as `LOADING`, so the spinner
     * shows before the first response arrives.
     */
    var loadState by observable(LoadState.LOADING)
    /**
     * Holds the number of the last page requested, counting from 1 after the first call. It is
     * incremented before each request and decremented on failure, so the next attempt asks for the
     * same page again.
     */
    var currentPage by observable(0)
        private set
    var dataList by observableList<StockNewsEarningsDisclosureModel>()
        private set
    /**
     * Guards against overlap: a footer refresh or retry tap while a request is outstanding returns
     * without sending a second one.
     */
    var isLoading by observable(false)
    var footerRefreshText by observable("加载更多")
    /**
     * Mirrors the state the footer reports through `refreshStateDidChange`, which is the only
     * place that writes it.
     */
    var footerRefreshState by observable(FooterRefreshState.IDLE)
    /**
     * Set by the `ref` callback in `body`. It stays null until the list branch has been built, so
     * callbacks that arrive while the spinner or retry view is showing skip `endRefresh`.
     */
    internal var footerRefreshRef: ViewRef<FooterRefreshView>? = null

    // Stock code without its two-letter market prefix
    private val symbol: String
        get() = if (stockCode.length > 2) stockCode.substring(2) else stockCode

    /**
     * Assigned in `created` before the first `loadNextPage`. Reaching the HTTP call before that
     * would throw for an uninitialised lateinit property.
     */
    private lateinit var request: QSRequest

    override fun created() {
        super.created()
        // A missing parameter gives an empty string. An empty `stockCode` makes `symbol` empty, so
        // the first load ends in `FAIL` without sending any request.
        stockCode = pagerData.params.optString("stockCode", "")
        stockName = pagerData.params.optString("stockName", "")
        request = QSRequest(this)
        // Starts page 1 at once. `loadState` is still `LOADING`, so the spinner covers the wait.
        loadNextPage()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                flexDirectionColumn()
            }

            NavigationBarView {
                attr {
                    showBackIcon = true
                    title = "财报披露-" + ctx.stockName
                }
                event {
                    backIconClick { ctx.closePage2() }
                }
            }

            View {
                attr {
                    flexDirectionColumn()
                    flex(1f)
                }
                vif({ ctx.loadState == LoadState.LOADING }) {
                    View {
                        attr {
                            flex(1f)
                            justifyContentCenter()
                            alignItemsCenter()
                        }
                        ActivityIndicator {}
                    }
                }
                // Both `FAIL` and `EMPTY` share one retry view.
                velseif({ ctx.loadState == LoadState.FAIL || ctx.loadState == LoadState.EMPTY }) {
                    // 错误页面
                    View {
                        attr {
                            flex(1f)
                            justifyContentCenter()
                            alignItemsCenter()
                        }
                        event {
                            click {
                                // Resets paging before reloading. The spinner replaces this view,
                                // the counter goes back to 0 so `loadNextPage` raises it to 1, and
                                // clearing the list keeps earlier rows from being appended twice.
                                ctx.loadState = LoadState.LOADING
                                ctx.currentPage = 0
                                ctx.dataList.clear()
                                ctx.loadNextPage()
                            }
                        }
                        Text {
                            attr {
                                text("加载失败，点击重试")
                                fontSize(14f)
                                color(ctx.theme.textTertiary)
                            }
                        }
                    }
                }
                velse {
                    List {
                        attr {
                            flexDirectionColumn()
                            flex(1f)
                        }
                        // Rows follow `dataList` order, so each appended page shows up below the
                        // rows already loaded.
                        vfor({ ctx.dataList }) { item ->
                            ctx.buildEarningsItem(this, item)
                        }
                        FooterRefresh {
                            ref {
                                ctx.footerRefreshRef = it
                            }
                            attr {
                                height(50f)
                                justifyContentCenter()
                                alignItemsCenter()
                            }
                            event {
                                refreshStateDidChange { state ->
                                    ctx.footerRefreshState = state
                                    // Only `REFRESHING` triggers a load. The request callback
                                    // later calls `endRefresh` to move the footer out of that
                                    // state.
                                    if (state == FooterRefreshState.REFRESHING) {
                                        ctx.loadNextPage()
                                    }
                                }
                            }
                            Text {
                                attr {
                                    text(ctx.footerRefreshText)
                                    fontSize(12f)
                                    color(ctx.theme.textTertiary)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one 68-high row to `container`: a 48-wide badge showing month and day on the left,
     * and the title, up to two lines, filling the rest of the width.
     */
    internal fun buildEarningsItem(container: ViewContainer<*, *>, item: StockNewsEarningsDisclosureModel) {
        val ctx = this
        container.View {
            attr {
                height(68f)
                padding(8f)
                marginLeft(12f)
                marginRight(12f)
                flexDirectionRow()
                borderRadius(4f)
                backgroundColor(ctx.theme.contentLayer)
                alignItemsCenter()
            }
            event {
                click { }
            }
            View {
                attr {
                    borderRadius(2f)
                    justifyContentCenter()
                    alignItemsCenter()
                    width(48f)
                    height(55f)
                    backgroundColor(ctx.theme.tag2Bg)
                }
                Text {
                    attr {
                        // For a `time` shaped like YYYY-MM-DD, indices 5–6 give the month. Strings
                        // shorter than 10 characters show a blank badge instead of throwing.
                        text(if (item.time.length >= 10) item.time.substring(5, 7) else "")
                        fontWeightMedium()
                        fontSize(15f)
                        lineHeight(20f)
                        color(ctx.theme.tag2Color)
                        textAlignCenter()
                    }
                }
                Text {
                    attr {
                        text("月")
                        fontWeightMedium()
                        fontSize(9f)
                        lineHeight(12f)
                        color(ctx.theme.tag2Color)
                        textAlignCenter()
                    }
                }
                Text {
                    attr {
                        // Indices 8–9 give the day, under the same length guard as the month.
                        text(if (item.time.length >= 10) item.time.substring(8, 10) else "")
                        fontWeightMedium()
                        fontSize(17f)
                        lineHeight(20f)
                        color(ctx.theme.tag2Color)
                        textAlignCenter()
                    }
                }
            }
            addText {
                attr {
                    text(item.title)
                    fontSize(14f)
                    color(ctx.theme.textPrimary)
                    lines(2)
                    flex(1f)
                    marginLeft(6f)
                }
            }
        }
    }

    /**
     * Requests the page after `currentPage` and appends its parsed items to `dataList`. It then
     * sets `loadState`, the footer text and the footer's end state from the result.
     */
    internal fun loadNextPage() {
        // This check runs before the `isLoading` guard, so an empty symbol always reports `FAIL`
        // and nothing is sent.
        if (symbol.isEmpty()) {
            loadState = LoadState.FAIL
            return
        }

        if (isLoading) return
        isLoading = true
        // The counter is raised before the request so the query below carries the new page number.
        currentPage++

        val params = JSONObject()
        params.put("symbol", symbol)
        params.put("page", currentPage)
        params.put("n", PAGE_SIZE)

        // The callback receives the parsed JSON and a success flag. Both branches clear
        // `isLoading`, which lets the next load through.
        request.acquireModule.httpRequest(
            url = "https://api.stockdata.example/appstock/us/usfin/sliders",
            isPost = false,
            query = params,
            body = null,
            headers = JSONObject().apply { put("referer", "http://app.stockdata.example");put("user-agent", "axios")},
            callback = { json, success, _ ->
                if (success) {
                    // Any missing level in the nullable chain yields zero items, but the response
                    // still counts as a success.
                    val data = json?.optJSONObject("data")
                    val disclosures = data?.optJSONArray("disclosures")
                    val parsedItems = mutableListOf<StockNewsEarningsDisclosureModel>()
                    if (disclosures != null) {
                        for (i in 0 until disclosures.length()) {
                            // Entries that are not JSON objects are skipped rather than failing
                            // the whole page.
                            val item = disclosures.optJSONObject(i) ?: continue
                            val dataItem = StockNewsEarningsDisclosureModel()
                            dataItem.title = item.optString("title")
                            dataItem.filer_form = item.optString("filer_form")
                            dataItem.id = item.optString("id")
                            dataItem.time = item.optString("time")
                            dataItem.quarter = item.optString("quarter")
                            dataItem.year = item.optString("year")
                            dataItem.reportDate = item.optString("reportDate")
                            // The code comes from the page's own `stockCode`, not from the
                            // response.
                            dataItem.code = stockCode
                            parsedItems.add(dataItem)
                        }
                    }
                    val totalPage = data?.optInt("totalPage") ?: 0
                    // Example: with `totalPage` 3, pages 1 and 2 give `hasMore` true and page 3
                    // gives false. A null `data` gives 0, which ends paging after the first page.
                    val hasMore = currentPage < totalPage
                    dataList.addAll(parsedItems)
                    isLoading = false
                    // A successful response that leaves the list empty still shows the retry view.
                    loadState = if (dataList.isEmpty()) LoadState.FAIL else LoadState.SUCCESS
                    footerRefreshText = if (hasMore) "加载更多" else "没有更多数据"
                    // On the first page the list branch has not been built yet, so
                    // `footerRefreshRef` is null and this call is skipped.
                    footerRefreshRef?.view?.endRefresh(
                        if (hasMore) FooterRefreshEndState.SUCCESS else FooterRefreshEndState.NONE_MORE_DATA
                    )
                } else {
                    // Undoes the earlier increment so the next attempt asks for the same page.
                    currentPage--
                    isLoading = false
                    loadState = if (dataList.isEmpty()) LoadState.FAIL else LoadState.SUCCESS
                    footerRefreshRef?.view?.endRefresh(FooterRefreshEndState.FAILURE)
                }
            }
        )
    }

    /**
     * The body shows `LOADING` as a spinner, `FAIL` and `EMPTY` as the retry view, and `SUCCESS`
     * as the list.
     */
    enum class LoadState {
        LOADING,
        SUCCESS,
        EMPTY,
        FAIL
    }
}
