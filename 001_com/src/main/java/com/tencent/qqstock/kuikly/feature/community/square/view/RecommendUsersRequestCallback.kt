/*
 * Applies one page of recommended users to a RecommendFriendsView. The data is either already a
 * CommentIndexUserResponse or raw JSON decoded into one, and both paths run the same update. That
 * update replaces the view's data with at most three users, advances pageNumber and records
 * hasMore. Nothing changes when the handler's cancelCallback is set or the requested page differs
 * from pageNumber.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommentIndexUserResponse
import kotlinx.serialization.json.Json

class RecommendUsersRequestCallback(
    private val handler: RequestHandler,
    private val page: Int,
    private val friendsView: RecommendFriendsView,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(
        data: JSONObject,
        success: Boolean,
        errorMsg: String,
    ) {
        // A cancelled handler discards the result before any view state is touched.
        if (handler.cancelCallback) {
            return
        }
        try {
            // Use the response directly if already deserialized, otherwise decode the raw JSON
            if ((data as Any) is CommentIndexUserResponse) {
                val responseData = data as? CommentIndexUserResponse

                // page must equal the view's current pageNumber, so a response for a page the view
                // has moved past is ignored; a nonzero code or null data also skips the update.
                if ((responseData?.code == 0) && (responseData?.data != null) && (page == friendsView.pageNumber)) {
                    friendsView.data.clear()
                    friendsView.pageNumber++
                    if (!responseData.data!!.list.isNullOrEmpty()) {
                        // Only the first three users are kept: a list of 5 yields items 0 to 2, a
                        // list of 2 keeps both, and an empty or null list leaves data cleared
                        // while pageNumber still advances.
                        if ((responseData.data!!.list?.size ?: 0) > 3) {
                            friendsView.data.addAll((responseData.data!!.list!!.subList(0, 3)).map { RecommendUserItem(it) })
                        } else {
                            friendsView.data.addAll((responseData.data!!.list!!).map { RecommendUserItem(it) })
                        }
                    }
                    friendsView.hasMore = responseData.data?.hasMore == true
                    if (!friendsView.hasMore) {
                        // hasMore is false unless the server sent true, and then pageNumber wraps
                        // to 1; for example page 2 moves pageNumber to 3 and then back to 1.
                        friendsView.pageNumber = 1
                    }
                }
            } else {
                var responseData: CommentIndexUserResponse? = null
                var error = false
                try {
                    val json =
                        Json {
                            ignoreUnknownKeys = true
                        }
                    responseData = json.decodeFromString<CommentIndexUserResponse>(data.toString())
                } catch (e: Exception) {
                    e.toString()
                    // A decode failure sets error, so the view is left exactly as it was.
                    error = true
                }
                if (!error) {
                    if ((responseData?.code == 0) && (responseData?.data != null) && (page == friendsView.pageNumber)) {
                        friendsView.data.clear()
                        friendsView.pageNumber++
                        if (!responseData.data!!.list.isNullOrEmpty()) {
                            if ((responseData.data!!.list?.size ?: 0) > 3) {
                                friendsView.data.addAll((responseData.data!!.list!!.subList(0, 3)).map { RecommendUserItem(it) })
                            } else {
                                friendsView.data.addAll((responseData.data!!.list!!).map { RecommendUserItem(it) })
                            }
                        }
                        friendsView.hasMore = responseData.data?.hasMore == true
                        if (!friendsView.hasMore) {
                            friendsView.pageNumber = 1
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }
}
