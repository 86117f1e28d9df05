/*
 * Applies one page of recommended users to RecommendFriendsView. It skips cancelled callbacks and
 * decodes the JSON into a CommentIndexUserResponse. It uses the reply only when the code is 0,
 * data is present, and the page this request was made for still equals view.pageNumber, so a reply
 * for an outdated page is ignored. Any exception is caught and dropped, and the view is left as it
 * was.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.QSRequestJsonConfig
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommentIndexUserResponse
import kotlinx.serialization.json.Json
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

internal class RecommendFriendsViewGetRecommendUsersCallback(private val handler : RequestHandler, private val page : Int, private val view : RecommendFriendsView) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(result: JSONObject, success: Boolean, errorMsg: String) {
        if (handler.cancelCallback) {
            return
        }
        try {
            val raw: Any = result
            val response = if (raw is CommentIndexUserResponse) {
                raw
            } else {
                val decoder = Json(builderAction = QSRequestJsonConfig)
                val responseText = result.toString()
                decoder.decodeFromString(CommentIndexUserResponse.serializer(), responseText)
            }
            val data = response?.data
            if (response?.code == 0 && data != null && page == view.pageNumber) {
                // The users shown are replaced rather than appended, so each accepted page clears
                // the previous entries first.
                view.data.clear()
                // After this increment, a second reply for the same page no longer matches
                // pageNumber and is dropped.
                view.pageNumber += 1
                data.list?.let {
                    if (it.isNotEmpty()) {
                        // Show at most three recommended users
                        val listCount = it.size
                        // For example, a list of 5 users keeps only the first three through
                        // subList(0, 3), while a list of 2 keeps both.
                        if (listCount > 3) {
                            view.data.addAll(it.subList(0, 3).map {
                                RecommendUserItem(it)
                            })
                        } else {
                            view.data.addAll(it.map {
                                RecommendUserItem(it)
                            })
                        }
                        
                    }
                }
                // A null hasMore counts as false.
                view.hasMore = data.hasMore == true
                if (!view.hasMore) {
                    // When no more pages remain, the counter goes back to 1 so the next request
                    // starts over. For example, accepting page 3 with hasMore false leaves
                    // pageNumber at 1, not 4.
                    view.pageNumber = 1
                }
            }
        } catch (t: Throwable) {
            t.toString()
        }
    }
}
