package com.tencent.qqstock.kuikly.feature.community.square.view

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
 * Holds a paged list of recommended users; pageNumber is the next page to fetch and only advances
 * after a page with items lands.
 */
class RecommendFriendsView: QSBaseComposeView<RecommendFriendsViewAttr, RecommendFriendsViewEvent>() {
    var data by observableList<RecommendUserItem>()
        private set
    var hasMore by observable(true)

    /**
     * Starts at 1; refreshData resets it and a successful non-empty page increments it, so page 2
     * is fetched after one good load.
     */
    var pageNumber = 1

    override fun created() {
        refreshData()
    }

    /**
     * Restarts paging from page 1; the first-page response then clears data before adding, so a
     * refresh replaces the list.
     */
    fun refreshData() {
        pageNumber = 1
        getRecommendUsers()
    }


    fun getRecommendUsers() {
        // Captured before the request so the callback judges first page versus later pages by the
        // page it asked for, even if pageNumber moves meanwhile.
        val currentPage = pageNumber
        QSRequest(pager).apply {
            val params = JSONObject().apply {
                put("page_type", "1")
                put("page_no", currentPage)
                put("page_size", 3)
            }
            val callbackHandler = RequestHandler()
            // Every value is stringified and passed through safeEncode, so numbers like page_size
            // 3 go out as the encoded string "3".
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
                value = true,
                method = null,
                params = paramsObj,
                headers = JSONObject().apply {
                    put("referer", "http://app.example")
                    put("Content-Type", "application/x-www-form-urlencoded")
                    put("user-agent", "axios")
                },
                callback = { response, json, _ ->
                    kuiklyFetch {
                        val responseStatus = callbackHandler.stateNext(response, json)
                        val responseJson = when (responseStatus) {
                            is ResponseStatus.result -> responseStatus.json
                            is ResponseStatus.error -> {
                                // A failed later page stops further paging; a failed first page
                                // leaves hasMore and the current list as they are.
                                if (currentPage > 1) {
                                    hasMore = false
                                }
                                return@kuiklyFetch
                            }
                        }
                        try {
                            val base = responseJson.decodeSnake<BaseRecommendUserBean>()
                            val codeStr = base.code
                            val code = codeStr.toIntOrNull()
                            // A code that is missing or not a number gives null, which also fails
                            // this check and is handled like any non-zero code.
                            if (code != 0) {
                                if (currentPage > 1) {
                                    hasMore = false
                                }
                                return@kuiklyFetch
                            }
                            val items = base.data
                            // An empty first page clears the list so the view hides; an empty
                            // later page only marks the end of paging.
                            if (items.isEmpty()) {
                                if (currentPage > 1) {
                                    hasMore = false
                                }
                                if (currentPage <= 1) {
                                    data.clear()
                                }
                                return@kuiklyFetch
                            }
                            if (currentPage == 1) {
                                data.clear()
                            }
                            // Users with a null or blank openid are dropped, since follow and
                            // unfollow send openid as to_openid.
                            data.addAll(items.mapNotNull { user ->
                                val openid = user.openid
                                if (openid.isNullOrBlank()) null
                                else RecommendUserItem(user)
                            })

                            // Advances even if every item was filtered out, because the server
                            // page did return items.
                            pageNumber++

                        } catch (e: Exception) {
                            if (currentPage > 1) {
                                hasMore = false
                            }
                        }
                    }
                }
            )
        }
    }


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
                value = true,
                method = null,
                params = paramsObj,
                headers = JSONObject().apply {
                    put("referer", "http://app.example")
                    put("Content-Type", "application/x-www-form-urlencoded")
                    put("user-agent", "axios")
                },
                callback = { response, json, _ ->
                    kuiklyFetch {
                        val responseStatus = callbackHandler.stateNext(response, json)
                        val responseJson = when (responseStatus) {
                            is ResponseStatus.result -> responseStatus.json
                            is ResponseStatus.error -> return@kuiklyFetch

                        }
                        try {
                            val bean = responseJson.decodeSnake<FollowUserBean>()
                            val codeStr = bean.code
                            val code = codeStr?.toIntOrNull()
                            if (code != 0) return@kuiklyFetch
                            // On success the whole list reloads from page 1, replacing any later
                            // pages already shown.
                            refreshData()
                        } catch (e: Exception) {
                            return@kuiklyFetch
                        }
                    }
                }
            )
        }
    }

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

                value = true,
                method = null,
                params = paramsObj,
                headers = JSONObject().apply {
                    put("referer", "http://app.example")
                    put("Content-Type", "application/x-www-form-urlencoded")
                    put("user-agent", "axios")
                },
                callback = { response, json, _ ->
                    kuiklyFetch {
                        val responseStatus = callbackHandler.stateNext(response, json)
                        val responseJson = when (responseStatus) {
                            is ResponseStatus.result -> responseStatus.json
                            is ResponseStatus.error -> return@kuiklyFetch
                        }
                        try {
                            val bean = responseJson.decodeSnake<FollowUserBean>()
                            val codeStr = bean.code
                            val code = codeStr?.toIntOrNull()
                            if (code != 0) return@kuiklyFetch
                            // Same as follow: success reloads from page 1; errors and non-zero
                            // codes change nothing.
                            refreshData()
                        } catch (e: Exception) {
                            return@kuiklyFetch
                        }
                    }
                }
            )
        }
    }


    override fun createEvent(): RecommendFriendsViewEvent = RecommendFriendsViewEvent()

    override fun createAttr(): RecommendFriendsViewAttr = RecommendFriendsViewAttr()

    /*
    * "粉丝数量"
    * */
    fun fansNumStr(userBean: RecommendUserBean): String {
        val str = userBean.fansNum
        // Returns the count only if it contains "万" or parses as an integer above 100; "100",
        // "abc" or blank give an empty string.
        return if (str != null && !str.isBlank() && (str.contains("万") || str.toIntOrNull() != null && str.toInt() > 100)) str else ""
    }

    // show selects which statistic is displayed
    fun postNumStr(userBean: RecommendUserBean): String {
        // show values 0 and anything outside 1 to 3 give an empty string, so no statistic is
        // shown.
        return when(userBean.show) {
            0 -> ""
            1 -> "•TA共收到${userBean.reply}条回复"
            2 -> "•TA共发布${userBean.post}条帖子"
            3 -> "•TA共获得${userBean.like}个点赞"
            else -> ""
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The list is shown only while it holds at least one user, so an empty first page
            // hides the whole section.
            vif({ ctx.data != null && ctx.data.isNotEmpty() }) {
                recommendListContent(ctx)
            }
        }
    }
}
