/*
 * Handles the JSON reply to an earnings disclosure list request and updates the page state it
 * shares with the page. It decodes the reply, adds any items to page.dataList, clears
 * page.loading, and then either sets loadState or ends the footer refresh. A page of 20 or more
 * items counts as full, and a shorter page means there is no more data. A decode error is caught
 * and handled like a failed request.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.qqstock.kuikly.common.network.QSRequestJsonConfig
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureListResponse
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page.QSStockDetailUSEarningsDisclosureListPage.LoadState
import kotlinx.serialization.json.Json

/**
 * Reads the handler only for its cancelCallback flag, and every branch writes its result to the
 * page.
 */
class LoadNextPageResponseCallback(
    private val handler: RequestHandler,
    private val page: QSStockDetailUSEarningsDisclosureListPage
) :
    (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, isSuccess: Boolean, msg: String) {
        // Drops a cancelled request before decoding, so page.loading and loadState stay as they
        // were.
        if (handler.cancelCallback) {
            return
        }
        try {
            val raw: Any = data
            val response =
                if (raw is StockNewsEarningsDisclosureListResponse) raw else
                    Json(builderAction = QSRequestJsonConfig).decodeFromString(
                        StockNewsEarningsDisclosureListResponse.serializer(),
                        data.toString()
                    )

            // Clears loading here only after decoding succeeds, and the catch block clears it when
            // decoding throws.
            page.loading = false
            if (isSuccess && response != null && response.data.isNotEmpty()) {
                page.dataList.addAll(response.data)
                page.loadState = LoadState.SUCCESS
                if (page.currentPage == 1) {
                    // 首次加载数据：请求成功,数据能填充一页内容时才允许继续触发加载
                    if (response.data.size >= 20) {
                        // 正常填充一页数据
                        return
                    } else {
                        // When a first page has fewer than 20 items, for example 12, the footer is
                        // set to NONE_MORE_DATA directly instead of through endRefresh.
                        page.footerRefreshState = FooterRefreshState.NONE_MORE_DATA
                        page.footerRefreshText = "没有更多数据了"
                    }
                    return
                } else {
                    // Ends the refresh of a later page as SUCCESS when it has 20 items and as
                    // NONE_MORE_DATA when it has 7, and the items are added to the list in both
                    // cases.
                    val hasMoreData = response.data.size >= 20
                    // If the referenced view is missing or is not a FooterRefreshView, endRefresh
                    // is skipped without an error.
                    val view = page.footerRefreshRef.view as? FooterRefreshView
                    view?.endRefresh(
                        if (hasMoreData)
                            FooterRefreshEndState.SUCCESS else FooterRefreshEndState.NONE_MORE_DATA
                    )
                    return
                }
            } else {
                // Reached on a failed request or an empty data list, and when nothing is listed
                // yet the page shows EMPTY.
                if (page.dataList.isEmpty()) {
                    page.loadState = LoadState.EMPTY
                    return
                } else {
                    // Sets EMPTY for a first-page miss even when items are already listed.
                    if (page.currentPage == 1) {
                        // 首次加载无数据
                        page.loadState = LoadState.EMPTY
                        return
                    }
                    if (isSuccess) {
                        // 请求成功没有更多数据
                        val view = page.footerRefreshRef.view as? FooterRefreshView
                        view?.endRefresh(FooterRefreshEndState.NONE_MORE_DATA)
                        return
                    }
                    // 请求失败
                    val view = page.footerRefreshRef.view as? FooterRefreshView
                    view?.endRefresh(FooterRefreshEndState.FAILURE)
                    return
                }
            }
        } catch (e: Throwable) {
            e.toString()
            page.loading = false
            if (page.dataList.isEmpty()) {
                page.loadState = LoadState.EMPTY
                return
            } else {
                if (page.currentPage == 1) {
                    // 首次加载无数据
                    page.loadState = LoadState.EMPTY
                    return
                } else {
                    // 请求失败
                    val view = page.footerRefreshRef.view as? FooterRefreshView
                    view?.endRefresh(FooterRefreshEndState.FAILURE)
                    return
                }
            }

        }
    }
}
