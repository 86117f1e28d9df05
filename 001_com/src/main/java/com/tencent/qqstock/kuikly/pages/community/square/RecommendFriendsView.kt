/*
 * Loads recommended users into reactive state, lets each one be followed or unfollowed, and
 * renders a titled card once the list is non-empty. created calls refreshData, which resets
 * pageNumber to 1 and requests three users for that page; the callback, on the UI thread, appends
 * the parsed items to data and updates hasMore. The follow calls post the target openid and, on
 * retcode 0, flip isFollow on the matching item.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.common.QSRequest
import com.tencent.qqstock.kuikly.pages.community.data.DefaultRsp
import com.tencent.qqstock.kuikly.pages.community.data.RecommendUserBean
import com.tencent.qqstock.kuikly.pages.community.utils.forumJson
import com.tencent.qqstock.kuikly.widget.basic.addText

class RecommendFriendsView : QSBaseComposeView<RecommendFriendsViewAttr, RecommendFriendsViewEvent>() {

    /**
     * The body observes this list; the setter is private, so only this class replaces it, as the
     * self-assignments after a follow change do.
     */
    var data by observableList<RecommendUserItem>()
        private set
    var hasMore by observable(true)
    var pageNumber = 1

    override fun created() {
        refreshData()
    }

    fun refreshData() {
        pageNumber = 1
        getRecommendUsers()
    }

     fun getRecommendUsers() {
        // Captured before the request, so the body carries the page number as it was at call time.
        val page = pageNumber
        QSRequest(getPager()).requestPost(
            "https://gateway.example/group/newstockgroup/RssService2/commentIndexUser",
            JSONObject().apply {
                put("page_type", "1")
                put("page_no", page)
                put("page_size", 3)
            },
        ) {
            // State changes from the callback are moved onto the UI thread before touching the
            // observable fields.
            getPager().runOnUiThread {

                // If fromJsonString returns null, nothing here runs, and data and hasMore keep
                // their values.
                FansListRsp.fromJsonString(it)?.let { rsp ->
                    hasMore = rsp.data?.hasMore.orFalse()
                    // Results are appended after earlier entries, each wrapped with a fresh
                    // RecommendUserUIState; a missing data list adds nothing.
                    data.addAll(
                        rsp.data?.data?.map {
                            RecommendUserItem(
                                data = it,
                                uiState = RecommendUserUIState()
                            )
                        }.orEmpty()
                    )
                    calculateRecommendUserUIState(data)
                }
            }
        }
    }

     fun followUser(userBean: RecommendUserItem) {
        // 构造请求数据
        val requestData = JSONObject().apply {
            put("to_openid", userBean.data.openid)
        }

        // 发起请求
        QSRequest(getPager()).requestPost(
            "https://gateway.example/group/newstockgroup/RssService/followuser",
            requestData,
        ) {
            getPager().runOnUiThread {
                // 处理结果
                if (it.isNullOrEmpty()) {
                } else {
                    // 解析返回的JSON
                    kotlin.runCatching {
                        // An empty body, a non-zero retcode and a parse failure caught by
                        // runCatching all end in empty branches, so the UI keeps its current
                        // state.
                        val rsp = com.tencent.qqstock.kuikly.pages.community.utils.forumJson.decodeFromString(com.tencent.qqstock.kuikly.pages.community.data.DefaultRsp.serializer(), it)
                        // Only retcode 0 updates state; the item is looked up by openid in the
                        // current list, so only the first match changes, and nothing changes if it
                        // is gone.
                        if (rsp.retcode == 0) {
                            // 关注成功
                            data.find { item -> item.data.openid == userBean.data.openid }?.let { temp ->
                                temp.uiState.isFollow = true
                                // Reassigns the list to itself, so the change to a field inside
                                // one item also goes through the property's setter.
                                data = data
                            }
                        } else {
                        }
                    }.onFailure { error ->
                    }
                }
            }
        }
    }

     fun unFollowUser(userBean: RecommendUserItem) {
        // 构造请求数据
        val requestData = JSONObject().apply {
            put("to_openid", userBean.data.openid)
        }

        // 发起请求
        QSRequest(getPager()).requestPost(
            "https://gateway.example/group/newstockgroup/RssService/unfollowuser",
            requestData,
        ) {
            getPager().runOnUiThread {
                // 处理结果
                if (it.isNullOrEmpty()) {
                } else {
                    // 解析返回的JSON
                    kotlin.runCatching {
                        // Same flow as followUser, but success sets isFollow to false.
                        val rsp = forumJson.decodeFromString(DefaultRsp.serializer(), it)
                        if (rsp.retcode == 0) {
                            // 取关成功
                            data.find { item -> item.data.openid == userBean.data.openid }?.let { temp ->
                                temp.uiState.isFollow = false
                                data = data
                            }
                        } else {
                        }
                    }.onFailure { error ->
                    }
                }
            }
        }
    }

    override fun createEvent(): RecommendFriendsViewEvent {
        return RecommendFriendsViewEvent()
    }

    override fun createAttr(): RecommendFriendsViewAttr {
        return RecommendFriendsViewAttr()
    }

    /**
     * Returns the raw fansNum only when it contains 万 or parses to an integer above 100: "1.2万"
     * and "250" come back, while "80", blank or null give an empty string.
     */
    fun fansNumStr(userBean: RecommendUserBean): String {
        userBean.fansNum?.let {
            if (it.isBlank()) return ""
            if (it.contains("万")) return it
            if (it.toIntOrNull().orZero() > 100) {
                return it
            }
        } ?: return ""
        // Reached when the let block ends without returning; its if-statement yields Unit, so the
        // elvis branch is skipped.
        return ""
    }

    fun postNumStr(userBean: RecommendUserBean): String {
        val type = userBean.show ?: return ""
        // show picks which count is described, e.g. show 2 with post 15 gives "•TA共发布15条帖子"; 0,
        // null and unknown codes give an empty string.
        return when (type) {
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
            // The whole card is built only while data has entries, so an empty or failed load
            // renders nothing.
            vif({ ctx.data.isNotEmpty() }) {
                View {
                    attr(OuterPaddingStyle(ctx))
                    View {
                        attr(CardStyle(ctx))
                        View {
                            attr(HeaderRowStyle(ctx))
                            // TitleViewBlock applies the title style and attaches the click that
                            // jumps to the FansList page.
                            addText(init = TitleViewBlock(ctx))
                            Text {
                                attr(ArrowIconStyle(ctx))
                            }
                        }
                    }
                }
            }
        }
    }
}
