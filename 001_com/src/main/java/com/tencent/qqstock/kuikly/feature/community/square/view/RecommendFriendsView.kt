/*
 * Shows a block of recommended users and makes the network calls behind it. Creating the view
 * calls refreshData, which sets pageNumber to 1 and requests three users; the page number read at
 * call time, a new RequestHandler and this view go to RecommendUsersRequestCallback. followUser
 * and unFollowUser post the chosen user's openid as the same encoded form POST, each with its own
 * callback that gets the item. body renders only while data has entries, and fansNumStr and
 * postNumStr turn a RecommendUserBean into display text.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.RecommendUserBean

/**
 * Holds a paged list of recommended users (three at a time); pageNumber is the next page to fetch.
 */
class RecommendFriendsView: QSBaseComposeView<RecommendFriendsViewAttr, RecommendFriendsViewEvent>() {
    /**
     * It is observable so that UI reading it, such as the vif in body, follows changes to its
     * items; only this class can replace the list itself.
     */
    var data by observableList<RecommendUserItem>()
        private set
    /**
     * A reactive flag that starts as true; nothing in this class changes it.
     */
    var hasMore by observable(true)

    /**
     * Starts at 1; refreshData resets it, each accepted page increments it, and it returns to 1
     * after the last page.
     */
    var pageNumber = 1

    override fun created() {
        // Loads the first page as soon as the view exists, so callers don't start the first load.
        refreshData()
    }

    /**
     * Restarts paging from page 1; each accepted page replaces the list.
     */
    fun refreshData() {
        // The reset must come before the request, because getRecommendUsers reads pageNumber while
        // building the query.
        pageNumber = 1
        getRecommendUsers()
    }


    /**
     * Sends a request for one page of three users at pageNumber and returns at once;
     * RecommendUsersRequestCallback handles the result.
     */
    fun getRecommendUsers() {
        // Captured before the request so the callback can drop an answer for a page that is no
        // longer the one to show.
        val currentPage = pageNumber
        QSRequest(pager).apply {
            val params = JSONObject().apply {
                put("page_type", "1")
                put("page_no", currentPage)
                put("page_size", 3)
            }
            val callbackHandler = RequestHandler()
            // Copies each non-null parameter into a new object as a string passed through
            // safeEncode; for example, page_no 2 is sent as safeEncode("2").
            val paramsObj = if (params.length() > 0)
                JSONObject().also { p ->
                    params.keys().forEach { key ->
                        val value = params.opt(key)
                        if (value != null) p.put(key, safeEncode(value.toString()))
                    }
                }
                else null
            acquireModule.httpRequest(
                url = "https://api.example/group/newstockgroup/RssService2/commentIndexUser",
                isPost = true,
                query = null,
                body = paramsObj,
                headers = JSONObject().apply {
                    put("referer", "http://app.example")
                    put("Content-Type", "application/x-www-form-urlencoded")
                    put("user-agent", "axios")
                },
                callback = RecommendUsersRequestCallback(callbackHandler, currentPage, this@RecommendFriendsView)
            )
        }
    }


    /**
     * Asks the server to follow the user with userBean.data.openid, and passes the same item to
     * FollowUserRequestCallback.
     */
    fun followUser(userBean: RecommendUserItem) {
        QSRequest(pager).apply {

            val params = JSONObject().apply {
                put("to_openid", userBean.data.openid)
            }
            val callbackHandler = RequestHandler()
            val paramsObj = if (params.length() > 0)
                JSONObject().also { p ->
                    params.keys().forEach { key ->
                        val value = params.opt(key)
                        if (value != null) p.put(key, safeEncode(value.toString()))
                    }
                }
                else null
            acquireModule.httpRequest(
                url = "https://api.example/group/newstockgroup/RssService/followuser",
                isPost = true,
                query = null,
                body = paramsObj,
                headers = JSONObject().apply {
                    put("referer", "http://app.example")
                    put("Content-Type", "application/x-www-form-urlencoded")
                    put("user-agent", "axios")
                },
                callback = FollowUserRequestCallback(callbackHandler, this@RecommendFriendsView, userBean)
            )
        }
    }

    /**
     * Works like followUser, but calls the unfollow service and uses UnFollowUserRequestCallback.
     */
    fun unFollowUser(userBean: RecommendUserItem) {
        QSRequest(pager).apply {

            val params = JSONObject().apply {
                put("to_openid", userBean.data.openid)
            }

            val callbackHandler = RequestHandler()
            val paramsObj = if (params.length() > 0)
                JSONObject().also { p ->
                    params.keys().forEach { key ->
                        val value = params.opt(key)
                        if (value != null) p.put(key, safeEncode(value.toString()))
                    }
                }
                else null


            acquireModule.httpRequest(
                url = "https://api.example/group/newstockgroup/RssService/unfollowuser",

                isPost = true,
                query = null,
                body = paramsObj,
                headers = JSONObject().apply {
                    put("referer", "http://app.example")
                    put("Content-Type", "application/x-www-form-urlencoded")
                    put("user-agent", "axios")
                },
                callback = UnFollowUserRequestCallback(callbackHandler, this@RecommendFriendsView, userBean)
            )
        }
    }


    /**
     * These are factory hooks that the base view calls to build this view's event and attribute
     * objects.
     */
    override fun createEvent(): RecommendFriendsViewEvent = RecommendFriendsViewEvent()

    override fun createAttr(): RecommendFriendsViewAttr = RecommendFriendsViewAttr()

    /*
    * "粉丝数量"
    * */
    fun fansNumStr(userBean: RecommendUserBean): String {
        val str = userBean.fansNum
        // Returns the fan count only if it contains 万 or is a plain integer above 100. For
        // example, "1.2万" and "150" are returned as they are, while "100", "abc", blank or null
        // give "".
        return if (str != null && !str.isBlank() && (str.contains("万") || str.toIntOrNull() != null && str.toInt() > 100)) str else ""
    }

    // show selects which statistic is displayed
    fun postNumStr(userBean: RecommendUserBean): String {
        // Values 1, 2 and 3 each build a sentence with the reply, post or like count; 0 and any
        // other value give an empty string.
        return when(userBean.show) {
            0 -> ""
            1 -> "•TA共收到${userBean.reply}条回复"
            2 -> "•TA共发布${userBean.post}条帖子"
            3 -> "•TA共获得${userBean.like}个点赞"
            else -> ""
        }
    }

    override fun body(): ViewBuilder {
        // The view is stored here because inside the builder lambda, this is the container being
        // built, not this view.
        val ctx = this
        return {
            // The condition is passed as a lambda so it can be checked again when the observable
            // list changes; an empty list renders nothing.
            vif({ ctx.data != null && ctx.data.isNotEmpty() }) {
                FriendsBodyVifBlock(ctx)(this)
            }
        }
    }
}

/**
 * Adds a new RecommendFriendsView as a child of this container and runs init on it to configure
 * it.
 */
fun ViewContainer<*, *>.RecommendFriendsCompose(init: RecommendFriendsView.() -> Unit) {
    addChild(RecommendFriendsView(), init)
}
