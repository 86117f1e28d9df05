/*
 * Handles the response to a load-more request for page reqPage of the square feed. A response is
 * applied only when the handler is not cancelled and reqPage equals the view's pageNum plus one,
 * so stale or duplicate responses are dropped. A response with code 0 and data advances pageNum
 * and updates the paging fields. It then appends the new subject items and banners to the view's
 * existing lists and calls insertFeeds. After that it sets the footer to SUCCESS or
 * NONE_MORE_DATA, and any other response sets FAILURE. On an exception, onFailure undoes the
 * pageNum step if it happened and reports FAILURE while the request is still current.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommentIndexResponse
import com.tencent.qqstock.kuikly.pages.community.square.dataparser.buildSubjectItems

import kotlinx.serialization.json.Json

import com.tencent.qqstock.kuikly.feature.community.square.view.WrapCommentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.StockItem

/**
 * reqPage is the page this request asked for. It is compared with composeView.pageNum to tell a
 * current response from a stale one.
 */
class SquareComposeGetListMoreCallback(
    private val handler: RequestHandler,
    private val reqPage: Int,
    private val composeView: SquareComposeView?,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(json: JSONObject, success: Boolean, errorMsg: String) {
        // A cancelled request returns without touching pageNum or the footer state.
        if (handler.cancelCallback) {
            return
        }
        // counted records whether pageNum was already advanced, so onFailure can roll back exactly
        // that step.
        var counted = false
        runCatching {
            when (json as Any) {
                is CommentIndexResponse -> {
                    val data = json as CommentIndexResponse
                    // reqPage == pageNum + 1 说明请求是新的加载更多请求
                    if (reqPage == composeView?.pageNum?.plus(1)) {
                        composeView?.let { composeView ->
                            if (data.code == 0 && data.data != null) {
                                // pageNum advances before the items are built. If building throws,
                                // onFailure sees counted and steps it back.
                                composeView.pageNum += 1
                                counted = true
                                data.data!!.let {
                                    // hasMore is true only for the exact string "1", and null
                                    // begin values become empty strings.
                                    composeView.hasMore = it.more_flag == "1"
                                    composeView.begin = it.begin ?: ""
                                    composeView.begin_score = it.begin_score ?: ""
                                    it.let { dataData ->
                                        val subs = buildSubjectItems(dataData, composeView.pager)
                                        // Items are appended and lastFlowSourceShow is not reset,
                                        // so label de-duplication carries across pages. If the
                                        // previous page ended with label A and this page starts
                                        // with A, the first item's label is cleared.
                                        subs?.apply {
                                            val feedItems: MutableList<SquareSubjectItem> = mutableListOf()
                                            for (sub in subs) {
                                                val item = SquareSubjectItem()
                                                item.subjectItem = sub
                                                sub.relateStocks?.let {
                                                    item.relateStocks.addAll(it.map { StockItem(it.symbol, it.name) })
                                                }
                                                sub.comments?.let {
                                                    item.commentList.addAll(it.map { WrapCommentItem(it) })
                                                }
                                                item.commentsCnt = sub.commentsCnt
                                                if (!sub.origin.flow_source_show.isNullOrBlank()) {
                                                    val currentShow = sub.origin.flow_source_show
                                                    if (composeView.lastFlowSourceShow == sub.origin.flow_source_show) {
                                                        sub.origin.flow_source_show = null
                                                    }
                                                    composeView.lastFlowSourceShow = currentShow!!
                                                } else {
                                                    composeView.lastFlowSourceShow = ""
                                                }
                                                feedItems += item
                                            }
                                            // getQt receives only this page's items, before they
                                            // are appended to squareList.
                                            composeView.getQt(feedItems)
                                            composeView.squareList.addAll(feedItems)
                                        }
                                        // Banners are appended to those already held, not
                                        // replaced, unlike the full-list callback.
                                        if (!dataData.feedsBanner.isNullOrEmpty()) {
                                            composeView.feedsBanner.addAll(dataData.feedsBanner!!)
                                        }
                                        // Called after this page's items and banners are appended.
                                        composeView.insertFeeds()
                                    }

                                    // The footer state follows the hasMore value just read:
                                    // more_flag "1" gives SUCCESS, and any other value gives
                                    // NONE_MORE_DATA.
                                    if (composeView.hasMore) {
                                        // 更新footer的刷新状态为成功
                                        composeView.resetRefreshState(FooterRefreshEndState.SUCCESS)
                                    } else {
                                        // 更新footer的刷新状态为无更多数据
                                        composeView.resetRefreshState(FooterRefreshEndState.NONE_MORE_DATA)
                                    }
                                }
                            } else {
                                // 更新footer的刷新状态为失败
                                composeView.resetRefreshState(FooterRefreshEndState.FAILURE)
                            }
                        }
                    }
                }
                else -> {
                    // Same decoding as the first branch. A decode failure throws before counted is
                    // set, so onFailure leaves pageNum alone.
                    val data = Json { ignoreUnknownKeys = true }.decodeFromString(CommentIndexResponse.serializer(), json.toString())
                    // reqPage == pageNum + 1 说明请求是新的加载更多请求
                    if (reqPage == composeView?.pageNum?.plus(1)) {
                        composeView?.let { composeView ->
                            if (data?.code == 0 && data?.data != null) {
                                composeView.pageNum += 1
                                counted = true
                                data.data!!.let {
                                    composeView.hasMore = it.more_flag == "1"
                                    composeView.begin = it.begin ?: ""
                                    composeView.begin_score = it.begin_score ?: ""
                                    it.let {
                                        val subs = buildSubjectItems(it, composeView.pager)
                                        subs?.apply {
                                            val feedItems: MutableList<SquareSubjectItem> = mutableListOf()
                                            for (sub in subs) {
                                                val composeSubject = SquareSubjectItem()
                                                composeSubject.subjectItem = sub
                                                sub.relateStocks?.let {
                                                    composeSubject.relateStocks.addAll(it.map { StockItem(it.symbol, it.name) })
                                                }
                                                sub.comments?.let {
                                                    composeSubject.commentList.addAll(it.map { WrapCommentItem(it) })
                                                }
                                                composeSubject.commentsCnt = sub.commentsCnt
                                                if (!sub.origin.flow_source_show.isNullOrBlank()) {
                                                    val currentShow = sub.origin.flow_source_show
                                                    if (composeView.lastFlowSourceShow == sub.origin.flow_source_show) {
                                                        sub.origin.flow_source_show = null
                                                    }
                                                    composeView.lastFlowSourceShow = currentShow!!
                                                } else {
                                                    composeView.lastFlowSourceShow = ""
                                                }
                                                feedItems += composeSubject
                                            }
                                            composeView.getQt(feedItems)
                                            composeView.squareList.addAll(feedItems)
                                        }
                                        if (!it.feedsBanner.isNullOrEmpty()) {
                                            composeView.feedsBanner.addAll(it.feedsBanner!!)
                                        }
                                        composeView.insertFeeds()
                                    }

                                    if (composeView.hasMore) {
                                        // 更新footer的刷新状态为成功
                                        composeView.resetRefreshState(FooterRefreshEndState.SUCCESS)
                                    } else {
                                        // 更新footer的刷新状态为无更多数据
                                        composeView.resetRefreshState(FooterRefreshEndState.NONE_MORE_DATA)
                                    }
                                }
                            } else {
                                // 更新footer的刷新状态为失败
                                composeView.resetRefreshState(FooterRefreshEndState.FAILURE)
                            }
                        }
                    }
                }
            }
        }.onFailure {
            // Example: pageNum goes from 2 to 3 and then a later step throws. counted is true, so
            // pageNum returns to 2, and reqPage 3 matches again, so the footer shows FAILURE. If
            // the throw came before the increment, pageNum is still 2 and the same check applies.
            if (counted) composeView?.let { it.pageNum -= 1 }
            // reqPage == pageNum + 1 说明请求是新的加载更多请求
            if (reqPage == composeView?.pageNum?.plus(1)) {
                composeView?.resetRefreshState(FooterRefreshEndState.FAILURE)
            }
        }
    }
}
