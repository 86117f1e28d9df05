/*
 * Handles the response to a square-feed list request that replaces the whole list. It drops the
 * response if the handler's cancelCallback is set. Otherwise it takes a CommentIndexResponse,
 * either directly or by decoding the JSON text, and ends the view's request. It then copies the
 * paging fields into the view and rebuilds squareList from the subject items produced by
 * buildSubjectItems. It also inserts a SquareRecommendUserItem, refills feedsBanner and finishes
 * with insertFeeds.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommentIndexResponse
import com.tencent.qqstock.kuikly.pages.community.square.dataparser.buildSubjectItems
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils

import kotlinx.serialization.json.Json

import com.tencent.qqstock.kuikly.feature.community.square.view.WrapCommentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRecommendUserItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.StockItem

/**
 * Used as a plain function of (json, success, errorMsg), but only json is read. When composeView
 * is null, the response is parsed and nothing else happens.
 */
class SquareComposeGetListCallback(
    private val handler: RequestHandler,
    private val composeView: SquareComposeView?,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(json: JSONObject, success: Boolean, errorMsg: String) {
        // A cancelled request returns at once, so endRequest is not called either.
        if (handler.cancelCallback) {
            return
        }
        // Any exception, from decoding or from the view updates, is routed to onFailure, which
        // ends the request.
        runCatching {
            // Both branches run the same view updates. They differ only in how the response object
            // is obtained, so a change to one branch must be copied to the other.
            when (json as Any) {
                is CommentIndexResponse -> {
                    val data = json as CommentIndexResponse
                    // Called before data is checked, so a response with null data still ends the
                    // request but leaves the list and paging fields untouched.
                    composeView?.endRequest() // 不管成功还是失败都结束网络请求
                    data.data?.let { dataData ->
                        composeView?.let { composeView ->
                            composeView.allow_like = dataData.allow_like == 1
                            composeView.hasMore = dataData.more_flag == "1"
                            composeView.begin = dataData.begin ?: ""
                            composeView.begin_score = dataData.begin_score ?: ""
                            val subs = buildSubjectItems(dataData, composeView.pager)
                            // Banners are cleared even when subs is null, so the view never keeps
                            // banners from an earlier response.
                            composeView.feedsBanner.clear()
                            // The list is replaced only when subs is non-null. Otherwise
                            // squareList keeps its earlier items.
                            subs?.apply {
                                // The label tracker is reset so that the first item of a fresh
                                // list always keeps its flow_source_show.
                                composeView.lastFlowSourceShow = ""
                                composeView.squareList.clear()
                                composeView.stocks.clear()
                                ReportUtils.reset()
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
                                    // A label equal to the previous item's label is cleared, and a
                                    // blank label resets the tracker. Example: labels A, A, B,
                                    // blank, B give A, null, B, blank, B. The last B survives
                                    // because the blank reset the tracker to an empty string.
                                    if (!sub.origin.flow_source_show.isNullOrBlank()) {
                                        val currentShow = sub.origin.flow_source_show
                                        if (composeView.lastFlowSourceShow == sub.origin.flow_source_show) {
                                            sub.origin.flow_source_show = null
                                        }
                                        // currentShow is captured before the item's label may be
                                        // nulled, so the tracker still holds the real label. The
                                        // !! holds because the label was checked as not blank.
                                        composeView.lastFlowSourceShow = currentShow!!
                                    } else {
                                        composeView.lastFlowSourceShow = ""
                                    }
                                    feedItems += item
                                }
                                // getQt receives only the new items, before they join squareList.
                                composeView.getQt(feedItems)
                                composeView.squareList.addAll(feedItems)
                            }
                            // With 6 or more items, the recommend entry goes in at index 5, which
                            // is the sixth slot. For example, with 8 items it lands at index 5 and
                            // the old item 5 moves to 6. With 1 to 5 items it is appended at the
                            // end, and an empty list gets none.
                            if (composeView.squareList.isNotEmpty()) {
                                if (composeView.squareList.size >= 6) {
                                    composeView.squareList.add(5, SquareRecommendUserItem())
                                } else {
                                    composeView.squareList.add(SquareRecommendUserItem())
                                }
                            }
                            // Banners are added only when the list is non-null and non-empty.
                            dataData.feedsBanner?.apply {
                                if (isNotEmpty()) {
                                    composeView.feedsBanner.addAll(this)
                                }
                            }
                            // Called last, after squareList and feedsBanner hold their final
                            // contents.
                            composeView.insertFeeds()
                        }
                    }
                }
                else -> {
                    // A decoder that ignores unknown keys parses the JSON text, so extra server
                    // fields do not fail decoding. A decode error goes to onFailure.
                    val data = Json { ignoreUnknownKeys = true }.decodeFromString(CommentIndexResponse.serializer(), json.toString())
                    composeView?.endRequest() // 不管成功还是失败都结束网络请求
                    data?.data?.let {
                        composeView?.let { composeView ->
                            composeView.allow_like = it.allow_like == 1
                            composeView.hasMore = it.more_flag == "1"
                            composeView.begin = it.begin ?: ""
                            composeView.begin_score = it.begin_score ?: ""
                            val subs = buildSubjectItems(it, composeView.pager)
                            composeView.feedsBanner.clear()
                            subs?.apply {
                                composeView.lastFlowSourceShow = ""
                                composeView.squareList.clear()
                                composeView.stocks.clear()
                                ReportUtils.reset()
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
                            if (composeView.squareList.isNotEmpty()) {
                                if (composeView.squareList.size >= 6) {
                                    composeView.squareList.add(5, SquareRecommendUserItem())
                                } else {
                                    composeView.squareList.add(SquareRecommendUserItem())
                                }
                            }
                            it.feedsBanner?.apply {
                                if (isNotEmpty()) {
                                    composeView.feedsBanner.addAll(this)
                                }
                            }
                            composeView.insertFeeds()
                        }
                    }
                }
            }
        }.onFailure {
            // Ends the request on any exception. View fields already set before the throw keep
            // their new values.
            composeView?.endRequest()
        }
    }
}
