/*
 * Shows the users tab of a search page: it fetches users that match a key and shows them in one of
 * three states. body() shows a lazy list with a footer when users exist. Otherwise it shows an
 * empty-state panel after a finished request, or a spinner while a request runs.
 * searchOnLineWithKey sets the loading flags and preSearchKey before it sends the request. Its
 * callback ignores replies for outdated keys, replaces the list on success and then clears the
 * loading flag. reportContentResult reports the ids of the users now held, and dragging any of the
 * scroll views blurs the input that attr points to.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooter
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCell
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchUsersResp
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The flags preSearchKey, preSearchFailed, requestLoading and hadSendFirstRequest are not declared
 * here. They are written by searchOnLineWithKey and read by the vif/velseif conditions in body(),
 * so changing how one is set changes which state is rendered.
 */
class CSearchUsersView: CSearchResultBaseView<CSearchUsersViewAttr, CSearchUsersViewEvent>() {

    /**
     * It is observable so that the vif conditions and vforLazy run again when a response clears
     * and refills it. It stays empty until the first successful response that carries a users
     * array.
     */
    private val users: ObservableList<SearchUserBean> by observableList()

    override fun createEvent(): CSearchUsersViewEvent {
        return CSearchUsersViewEvent()
    }

    override fun createAttr(): CSearchUsersViewAttr {
        return CSearchUsersViewAttr()
    }

    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "用户tab加载")
        // Inside the nested builder lambdas, `this` points to each child's attr or event scope, so
        // the view itself is captured here to reach attr, theme, pager and modules.
        val ctx = this
        return {
            // The branch order matters. A non-empty list wins even while a new key is loading, so
            // old results stay on screen during a later request, and the spinner appears only when
            // the list is empty.
            vif({ users.isNotEmpty() }) {
                List {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            // Only drags by the user blur the input, which hides the keyboard once
                            // the user starts scrolling the results.
                            if (it.isDragging) {
                                ctx.attr.inputRef?.view?.blur()
                            }
                        }
                    }
                    // count is passed into the report parameters, together with the cell's index
                    // and the key that produced the list.
                    vforLazy({ users }) { user, index, count ->
                        SearchUserCell {
                            attr {
                                alignSelfStretch()
                                this.user = user
                                input = preSearchKey
                                // The last cell has no divider because the footer follows it. For
                                // example, with 3 users only index 2 has showBottomDivider false.
                                showBottomDivider = index != users.size - 1
                                val kvMap = SearchUtils.buildReportParams("searchModuleUser", "searchSceneUser", user.userId, count, index, preSearchKey)
                                // Any nonzero isRecommend value is reported as userType "1", and
                                // only 0 gives "0".
                                kvMap["userType"] = if (user.isRecommend != 0) "1" else "0"
                                reportKvMap = kvMap
                            }
                        }
                    }
                    SearchContentFooter {
                        attr {
                            // 50 is the page size sent in the request, so reaching it means the
                            // server may hold more matches than shown. The footer then states the
                            // count shown instead of saying there are no more.
                            this.info = if (users.size >= 50) {
                                "仅展示 ${users.size} 条搜索结果"
                            } else {
                                "没有更多了"
                            }
                            this.tips = "去找更多社区牛人"
                        }
                        event {
                            tipsClicked {
                                // Tapping the footer tips opens the fans list page through a
                                // router jump and then logs the click with the current search key,
                                // or "" when that key is null.
                                RouterJumpUtil.jumpTo(this@CSearchUsersView.pager, "qqstock://SHY", JSONObject().apply {
                                    put("p_key", "com.tencent.shy.message")
                                    put("p_url", "/index?componment=FansList")
                                })
                                val reportModule = this@CSearchUsersView.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                reportModule.trackCustomEvent("jichu.sousuoye.view_user_jump_niuren_click", hashMapOf("scene" to "searchSceneUser", "searchText" to (this@CSearchUsersView.attr.searchKey ?: "")))
                            }
                        }
                    }
                    // A fixed spacer, scaled for density, keeps the footer clear of the list's
                    // bottom edge.
                    View {
                        attr {
                            height(ctx.scaleForDensity(24f))
                        }
                    }
                }
            }
            // The empty state needs at least one completed request and no request in flight.
            // Before the first response this branch and the spinner branch can both be false, so
            // nothing is drawn. After a failure with an empty list, this panel is shown as well.
            velseif({ ctx.attr.searchKey != null && !requestLoading && hadSendFirstRequest }) {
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
                            height(ctx.scaleForDensity(260f))
                            alignSelfStretch()
                            justifyContentCenter()
                            backgroundColor(ctx.theme.contentLayer)
                        }
                        View {
                            attr {
                                alignSelfCenter()
                                allCenter()
                            }
                            addImage {
                                attr {
                                    size(ctx.scaleForDensity(60f), ctx.scaleForDensity(72f))
                                    src(ctx.theme.commonSkinImageAssert("search_empty.png"))
                                }
                            }
                            View {
                                attr {
                                    height(ctx.scaleForDensity(12f))
                                }
                            }
                            addText {
                                attr {
                                    text("暂无匹配信息")
                                    color(ctx.theme.lightGray)
                                    fontSize(ctx.scaleForView(16f))
                                }
                            }
                            View {
                                attr {
                                    height(ctx.scaleForDensity(12f))
                                }
                            }
                            View {
                                attr {
                                    paddingTop(ctx.scaleForDensity(10f))
                                    paddingBottom(ctx.scaleForDensity(10f))
                                    paddingLeft(ctx.scaleForDensity(8f))
                                    paddingRight(ctx.scaleForDensity(8f))
                                    backgroundColor(ctx.theme.primary)
                                    borderRadius(ctx.scaleForDensity(4f))
                                }
                                event {
                                    click {
                                        // The button jumps to an in-app path and then logs the
                                        // click with the same scene and search key as the footer
                                        // tips.
                                        RouterJumpUtil.jumpTo(ctx.pager, "qqstock://GotoAppLocation", JSONObject().apply {
                                            put("path", "community/square")
                                        })

                                        val reportModule = ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                        reportModule.trackCustomEvent("jichu.sousuoye.view_user_jump_square_click", hashMapOf("scene" to "searchSceneUser", "searchText" to (ctx.attr.searchKey ?: "")))
                                    }
                                }
                                addText {
                                    attr {
                                        text("去社区广场，看热股聊热点")
                                        fontSize(ctx.scaleForView(16f))
                                        color(ctx.theme.white)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This branch is reached only when the list is empty, so the spinner replaces nothing,
            // and a reload with earlier results keeps the list visible.
            velseif({ ctx.attr.searchKey != null && requestLoading }) {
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
                            height(ctx.scaleForDensity(50f))
                            allCenter()
                        }
                        ActivityIndicator {
                            attr {
                                isGrayStyle(ctx.theme.value(true, false))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null or empty key returns at once and changes no flags, so the current list and state stay
     * as they are.
     */
    override fun searchOnLineWithKey(key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        // The same key is not re-requested, so a repeat search keeps the current list, unless the
        // request for that key failed.
        if (key == preSearchKey && !preSearchFailed) { // 改变搜索词后,再请求
            return
        }
        // These flags are set before the request so that body() can show the spinner at once, and
        // so that the callback can check its key against the newest one.
        requestLoading = true
        preSearchKey = key
        preSearchFailed = false
        // Any "+" in the encoded key becomes "%20", so a space that the encoder turned into "+" is
        // sent as "%20". For example, "a b" gives "a+b" and then "a%20b".
        val encodeKey = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(key).replace("+", "%20")
        val params = JSONObject().apply {
            put("content", encodeKey)
            // Only the first 50 results are ever requested. This class has no paging, which is why
            // the footer compares the list size with 50.
            put("from", 0)
            put("size", 50)
        }
        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        networkModule.httpRequestModel<SearchUsersResp>(
            "https://proxy.finance.example/group/newstockgroup/User/UserSearch",
            params
        ) { success, resp, _, _ ->
            if (key != preSearchKey) {
                return@httpRequestModel
            }
            if (success) {
                // On success the list is cleared and refilled. A success reply without a users
                // array keeps the previous list.
                resp?.data?.users?.let {
                    users.clear()
                    users.addAll(it)
                }
            }
            // A failure is recorded so that the check at the start of this method lets the same
            // key be requested again.
            preSearchFailed = !success
            hadSendFirstRequest = true
            requestLoading = false
        }
    }

    override fun reportContentResult() {
        val ids = JSONArray().apply {
            // This is a side-effect-only pass that keeps the list order. An empty list reports an
            // empty contentId array.
            users.onEach {
                put(it.userId)
            }
        }
        // The report carries the attr's current search key, which can differ from preSearchKey,
        // the key behind the list being reported.
        val reportModule = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reportModule.trackCustomEvent(
            "jichu.sousuoye.result",
            JSONObject().apply {
                put("scene", "searchSceneUser")
                put("searchText", attr.searchKey ?: "")
                put("contentId", ids)
                put("input_confirmed", "1")
            }
        )
    }

}
