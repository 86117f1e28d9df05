/*
 * Handles the reply to a request for the next page of the square feed and appends its items to
 * SquareComposeView. The reply is decoded into CommentIndexResponse and applied only when the
 * request is still live and reqPage is exactly one past squareView.pageNum. When applied, the
 * handler advances pageNum and stores the paging fields. It then wraps each parsed item as a
 * SquareSubjectItem, appends the items and any banners, and sets the footer to SUCCESS,
 * NONE_MORE_DATA or FAILURE. The view's pageNum, hasMore, begin and lastFlowSourceShow carry over
 * between calls, so each page continues from the state the previous one left.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.qqstock.kuikly.common.network.QSRequestJsonConfig
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommentIndexResponse
import com.tencent.qqstock.kuikly.feature.community.square.parser.parseCommentIndexData
import kotlinx.serialization.json.Json

/**
 * 广场更多列表响应回调
 */
internal class GetListMoreResponseHandler(
    private val handler: RequestHandler,
    private val reqPage: Int,
    private val squareView: SquareComposeView
) : Function3<JSONObject, Boolean, String, Unit> {
    override fun invoke(data: JSONObject, success: Boolean, errMsg: String) {
        // A cancelled request leaves the view untouched, footer state included.
        if (handler.cancelCallback) return
        // Set to true once pageNum has been advanced for this reply, so the catch block knows
        // whether it has to roll that back.
        var counted = false
        try {
            var hadError = false
            // A reply already of the model type is used as is. Otherwise the JSON text is decoded,
            // and a decode failure is recorded in hadError instead of being thrown.
            val commentIndexResponse: CommentIndexResponse? = if ((data as Any) is CommentIndexResponse) {
                data as CommentIndexResponse
            } else {
                try {
                    val json = Json(
                        builderAction = QSRequestJsonConfig
                    )
                    json.decodeFromString(CommentIndexResponse.serializer(), data.toString())
                } catch (e: Exception) {
                    hadError = true
                    e.toString()
                    null
                }
            }

            if (hadError) {
                // A decode failure marks the footer FAILURE only for the page right after the
                // current one. For example, with pageNum 3, reqPage 4 shows FAILURE while reqPage
                // 3 is ignored.
                if (reqPage == squareView.pageNum + 1) {
                    squareView.resetRefreshState(FooterRefreshEndState.FAILURE)
                    return
                }
            } else {
                // A stale or repeated reply is dropped so a page is never appended twice. For
                // example, reqPage 4 arriving after pageNum has already reached 4.
                if (reqPage != squareView.pageNum + 1) return
                val response = commentIndexResponse
                // A nonzero code or missing data is treated as a failure and leaves pageNum
                // unchanged.
                if (response != null && response.code == 0 && response.data != null) {
                    // The page is counted before the items are built. If anything below throws,
                    // the catch block takes the count back.
                    squareView.pageNum += 1
                    counted = true
                    val data = response.data!!
                    // Only the exact string "1" keeps paging open; any other value, null included,
                    // ends it.
                    squareView.hasMore = data.more_flag == "1"
                    squareView.begin = data.begin ?: ""
                    squareView.begin_score = data.begin_score ?: ""
                    // When parsing returns null, no items are appended, but banners, insertFeeds
                    // and the footer are still processed.
                    val ret = parseCommentIndexData(data, squareView.pager)
                    if (ret != null) {
                        val formatItems = ArrayList<SquareSubjectItem>()
                        ret.forEach { item ->
                            val subjectItem = SquareSubjectItem()
                            subjectItem.subjectItem = item
                            if (item.getRelateStocks() != null) {
                                subjectItem.relateStocks.addAll(item.getRelateStocks()!!.map { StockItem(it.symbol, it.name) })
                            }
                            if (item.comments != null) {
                                subjectItem.commentList.addAll(item.comments.map { WrapCommentItem(it) })
                            }
                            subjectItem.commentsCnt = item.commentsCnt
                            // lastFlowSourceShow lives on the view, so the check runs across page
                            // boundaries. The saved flowSourceShow keeps the original text even
                            // after the item's field is cleared. As a result, three consecutive
                            // items with the same source show the label only on the first.
                            if (!item.origin.flow_source_show.isNullOrBlank()) {
                                // 与上一条来源相同时不重复展示
                                val flowSourceShow = item.origin.flow_source_show
                                if (squareView.lastFlowSourceShow == item.origin.flow_source_show) {
                                    item.origin.flow_source_show = null
                                }
                                squareView.lastFlowSourceShow = flowSourceShow!!
                            } else {
                                // An item without a source breaks the run, so the next sourced
                                // item shows its label.
                                squareView.lastFlowSourceShow = ""
                            }
                            formatItems.add(subjectItem)
                        }
                        // getQt gets only this page's new items, before they join squareList.
                        squareView.getQt(formatItems)
                        squareView.squareList.addAll(formatItems)
                    }
                    if (!data.feedsBanner.isNullOrEmpty()) {
                        // Banners add up across pages here; only the first-page handler clears
                        // them.
                        squareView.feedsBanner.addAll(data.feedsBanner!!)
                    }
                    squareView.insertFeeds()
                    if (squareView.hasMore) {
                        squareView.resetRefreshState(FooterRefreshEndState.SUCCESS)
                    } else {
                        squareView.resetRefreshState(FooterRefreshEndState.NONE_MORE_DATA)
                    }
                } else {
                    squareView.resetRefreshState(FooterRefreshEndState.FAILURE)
                }
            }
        } catch (e: Throwable) {
            // An exception thrown before the page was counted is swallowed without changing
            // pageNum or the footer.
            e.toString()
            // A page that failed after it was counted is uncounted, so it can be loaded again.
            if (counted) {
                squareView.pageNum -= 1
                squareView.resetRefreshState(FooterRefreshEndState.FAILURE)
            }
        }
    }
}
