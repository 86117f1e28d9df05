/*
 * Handles the reply to the first-page (refresh) request of the square feed and rebuilds
 * SquareComposeView's list from it. After decoding, endRequest is called whether or not decoding
 * succeeded. Then allow_like and the paging fields are set, and the banner and vorderArr lists are
 * cleared. If items were parsed, the list, stocks, exposure tracking and source-label run are
 * reset before the new items are added. A SquareRecommendUserItem is then placed into any
 * non-empty list, and banners are refilled before insertFeeds. Unlike the next-page handler, it
 * sets no footer state, leaves pageNum untouched and does not check response.code.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.QSRequestJsonConfig
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommentIndexResponse
import com.tencent.qqstock.kuikly.feature.community.square.parser.parseCommentIndexData
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import kotlinx.serialization.json.Json

/**
 * 广场列表响应回调
 */
internal class GetListResponseHandler(
    private val handler: RequestHandler,
    private val squareView: SquareComposeView
) : Function3<JSONObject, Boolean, String, Unit> {
    override fun invoke(data: JSONObject, success: Boolean, errMsg: String) {
        // A cancelled request returns before endRequest, so this handler never ends the view's
        // request state.
        if (handler.cancelCallback) return
        try {
            var hadError = false
            // The decoding step matches the next-page handler: a decode failure sets hadError and
            // yields null instead of throwing.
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
            // After a decode failure, the request is ended but the list already shown is kept.
            if (hadError) {
                squareView.endRequest()
                return
            }
            squareView.endRequest()
            val response = commentIndexResponse
            // A reply without data keeps the current list. Any reply with data replaces the feed,
            // whatever its code.
            if (response == null || response.data == null) return
            val data = response.data!!
            // Liking is enabled only when allow_like is exactly 1.
            squareView.allow_like = data.allow_like == 1
            squareView.hasMore = data.more_flag == "1"
            squareView.begin = data.begin ?: ""
            squareView.begin_score = data.begin_score ?: ""
            val ret = parseCommentIndexData(data, squareView.pager)
            // Banners and vorderArr are emptied even when parsing returns null, in which case
            // squareList keeps its old items.
            squareView.feedsBanner.clear()
            squareView.vorderArr.clear()
            if (ret != null) {
                // The run is reset so the first item of the fresh list always shows its source
                // label.
                squareView.lastFlowSourceShow = ""
                squareView.squareList.clear()
                squareView.stocks.clear()
                // Exposure tracking is reset because the whole list is being replaced.
                ReportUtils.resetExposure()
                val formatItems = ArrayList<SquareSubjectItem>()
                ret.forEachIndexed { _, item ->
                    val subjectItem = SquareSubjectItem()
                    subjectItem.subjectItem = item
                    if (item.getRelateStocks() != null) {
                        subjectItem.relateStocks.addAll(item.getRelateStocks()!!.map { StockItem(it.symbol, it.name) })
                    }
                    if (item.comments != null) {
                        subjectItem.commentList.addAll(item.comments.map { WrapCommentItem(it) })
                    }
                    subjectItem.commentsCnt = item.commentsCnt
                    if (!item.origin.flow_source_show.isNullOrBlank()) {
                        // 与上一条来源相同时不重复展示
                        val flowSourceShow = item.origin.flow_source_show
                        if (squareView.lastFlowSourceShow == item.origin.flow_source_show) {
                            item.origin.flow_source_show = null
                        }
                        squareView.lastFlowSourceShow = flowSourceShow!!
                    } else {
                        squareView.lastFlowSourceShow = ""
                    }
                    formatItems.add(subjectItem)
                }
                squareView.getQt(formatItems)
                squareView.squareList.addAll(formatItems)
            }
            // With 8 items the card goes in at index 5 and becomes the sixth entry. With 3 items
            // it is appended as the fourth. An empty list gets no card.
            if (squareView.squareList.isNotEmpty()) {
                if (squareView.squareList.size >= 6) {
                    squareView.squareList.add(5, SquareRecommendUserItem())
                } else {
                    squareView.squareList.add(SquareRecommendUserItem())
                }
            }
            if (!data.feedsBanner.isNullOrEmpty()) {
                squareView.feedsBanner.addAll(data.feedsBanner!!)
            }
            // insertFeeds runs after the banners are refilled, so it sees this reply's banners.
            squareView.insertFeeds()
        } catch (e: Throwable) {
            // Errors are swallowed here, and any changes made before the throw stay in place.
            e.toString()
        }
    }
}
