package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.pages.search.components.SearchContentFooter
import com.tencent.qqstock.kuikly.pages.search.components.SearchEmpty
import com.tencent.qqstock.kuikly.pages.search.components.SearchUserCell
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchUserBean
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchUsersResp

class CSearchUsersView: CSearchResultBaseView<CSearchUsersViewAttr, CSearchUsersViewEvent>() {

    override fun createEvent(): CSearchUsersViewEvent {
        return CSearchUsersViewEvent()
    }

    override fun createAttr(): CSearchUsersViewAttr {
        return CSearchUsersViewAttr()
    }

    /**
     * Observable list that drives the view: the vif condition and vforLazy re-render when a search
     * response clears and refills it.
     */
    private val users by observableList<SearchUserBean>()

    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "用户tab加载")
        // Inside the builder lambdas the receiver is the child view being built, so ctx keeps a
        // handle on this outer view to read its attr, requestLoading, hadSendFirstRequest and
        // theme.
        val ctx = this
        return {
            // Branches are checked in order. Any users means the list shows, even while a newer
            // search is loading. The empty view needs a finished first request with nothing
            // loading. The spinner needs a search key while loading. With no key and no users,
            // nothing is rendered.
            vif({users.isNotEmpty()}) {
                List {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            // Only drags by the user, not programmatic scrolls, take focus away
                            // from the search input.
                            if (it.isDragging) {
                                ctx.attr.inputRef?.view?.blur()
                            }
                        }
                    }
                    vforLazy(data = {users}) { item, index, count ->
                        SearchUserCell {
                            attr {
                                alignSelfStretch()
                                user = item
                                input = preSearchKey
                                // The last row hides its divider; with 3 users, index 2 gets none.
                                showBottomDivider = index != users.size - 1
                                // clickSerialNumber is 1-based (index 0 reports "1"), and
                                // totalSerialNumber is the count passed by vforLazy.
                                reportKvMap = hashMapOf(
                                    "scene" to "SearchSceneUser",
                                    "module" to "SearchModuleUser",
                                    "userType" to item.isRecommend.toString(),
                                    "contentId" to (item.userId ?: ""),
                                    "clickSerialNumber" to (index + 1).toString(),
                                    "totalSerialNumber" to count.toString(),
                                    "searchText" to preSearchKey,
                                    "scene" to "searchSceneUser",
                                    "input_confirmed" to "1"
                                )
                            }
                        }
                    }
                    SearchContentFooter {
                        attr {
                            // 50 matches the size sent in the request, so a full page says only
                            // that many are shown. For example, 50 users gives "仅展示 50 条搜索结果" and
                            // 12 users gives "没有更多了".
                            info = if (users.size >= 50) {"仅展示 ${users.size} 条搜索结果"} else {"没有更多了"}
                            tips = "去找更多社区牛人"
                        }
                        event {
                            tipsClicked {
                                val params = JSONObject()
                                params.put("p_key", "com.tencent.shy.message")
                                params.put("p_url", "/index?componment=FansList")
                                // Routes through RouterJumpUtil to the SHY scheme, with p_key and
                                // p_url telling the target which component to open.
                                RouterJumpUtil.jumpTo(pager, "qqstock://SHY", params)
                            }
                        }
                    }
                    // Fixed 24f spacer so the footer is not flush with the list's bottom edge.
                    View {
                        attr { height(24f) }
                    }
                }
            }
            // Needs both requestLoading false and hadSendFirstRequest true, so the empty state
            // does not flash before the first response arrives.
            velseif ({ctx.attr.searchKey != null && !ctx.requestLoading && ctx.hadSendFirstRequest}) {
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                ctx.attr.inputRef?.view?.blur()
                            }
                        }
                    }
                    SearchEmpty {
                        attr {
                            alignSelfStretch()
                            hotStocks = ctx.attr.hotStocks
                        }
                    }
                }
            }
            velseif ({ctx.attr.searchKey != null && ctx.requestLoading}) {
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                ctx.attr.inputRef?.view?.blur()
                            }
                        }
                    }
                    View {
                        attr {
                            alignSelfStretch()
                            height(50f)
                            allCenter()
                        }
                        ActivityIndicator {
                            attr {
                                // theme.value chooses between the two arguments by the current
                                // theme, so the indicator's gray style follows it.
                                isGrayStyle(ctx.theme.value(true, false))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The key actually searched is read from attr.searchKey. A null or empty key sends nothing.
     * Repeating the last key is skipped unless that search failed, which lets a failed query be
     * retried.
     */
    override fun searchOnLineWithKey(key: String?) {
        val key = attr.searchKey
        if (key.isNullOrEmpty()) return
        if (key == preSearchKey && !preSearchFailed) return
        // preSearchKey is set before the request goes out so the callback can tell whether its
        // reply still matches the latest search. requestLoading switches the view to the spinner
        // when there are no users yet.
        requestLoading = true
        preSearchKey = key
        preSearchFailed = false
        // The URL-encoded key. Any "+" the encoder produces is turned into "%20", so spaces reach
        // the server percent-encoded.
        val tpNetworkModule = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(key).replace("+", "%20")
        // The request asks for the first page only, from 0 with size 50, and nothing here fetches
        // later pages.
        val contentParams = JSONObject().apply {
            put("content", tpNetworkModule)
            put("from", 0)
            put("size", 50)
        }
        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val allCommonParams = networkModule.getParams(ParamMode.ALL_COMMON_PARAMS)
        val requestUrl = "https://api.market.example/group/newstockgroup/User/UserSearch"
        // The URL is built in two passes: first with the content params, then the result is passed
        // again together with all common params from the network module.
        val url = networkModule.createRequestUrl(requestUrl, contentParams).let {
            networkModule.createRequestUrl(it, JSONObject(allCommonParams))
        }
        val requestBody = JSONObject().apply {
            put("url", url)
            put("method", "GET")
            put("timeout", 15)
        }.toString()
        networkModule.toNative(
            false,
            "httpRequest",
            requestBody,
            { jsonObj ->
                if (key != preSearchKey) return@toNative
                // Replies for an older key were already dropped by the preSearchKey check just
                // before this, so only the latest search updates state.
                jsonObj?.let {
                    val bodyStr = it.optString("data", "")
                    var headers: JSONObject? = null
                    try {
                        headers = JSONObject(it.optString("headers", "{}"))
                    } catch (e: Throwable) {
                        // malformed headers fall back to an empty object below
                    }
                    // success arrives as an int and is turned into a Boolean. Recording failure in
                    // preSearchFailed is what lets the same key be searched again.
                    val isSuccess = it.optInt("success").toBoolean()
                    preSearchFailed = !isSuccess
                    val errorMsg = it.optString("errorMsg")
                    // statusCode stays null when the reply has no such field, rather than
                    // defaulting to 0.
                    val statusCode = if (it.has("statusCode")) it.optInt("statusCode") else null
                    val response = NetworkResponse(headers ?: JSONObject(), statusCode)
                    try {
                        // The body is decoded with TPNetworkModule's shared Json instance. If the
                        // field is missing, bodyStr is the empty string, which fails to decode and
                        // lands in the catch.
                        val m = TPNetworkModule.json().decodeFromString(SearchUsersResp.serializer(), bodyStr)
                        if (isSuccess) {
                            (m as? SearchUsersResp)?.data?.users?.let {
                                // The list is cleared and refilled rather than merged, so results
                                // from a previous key never mix with new ones. An unsuccessful
                                // reply leaves the old list in place.
                                this.users.clear()
                                this.users.addAll(it)
                            }
                        }
                        // Both flags are set on the decode path and again in the catch, so the
                        // view leaves the spinner whether or not the body parsed.
                        hadSendFirstRequest = true
                        requestLoading = false
                    } catch (e: Exception) {
                        e.toString()
                        if (isSuccess) {
                            val m = bodyStr as? SearchUsersResp
                            m?.data?.users?.let {
                                this.users.clear()
                                this.users.addAll(it)
                            }
                        }
                        hadSendFirstRequest = true
                        requestLoading = false
                        // Decode failures are only logged, and the user then sees either the
                        // previous results or the empty state.
                        KLog.e("NetWork", e.toString())
                    }
                }
            }
        )
    }

}
