/*
 * Builds the "user" section of the combined search results. parse stores up to three users from
 * the response, plus the full user count, on the shared CSearchAllView. shouldShow, render and
 * contentReport all read that view state, so parse has to run before them. Clicking the footer
 * switches to the user tab and sends a tracking event.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeUserModuleView
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import kotlin.math.min

class UserAllModule(view: CSearchAllView) : SearchResultModule(view) {
    override val name: String = "user"

    override fun parse(data: SearchDataBean) {
        val temp = mutableListOf<SearchUserBean>()
        data.user?.let {
            // This is the full count from the response, not the shown count. For example, 5 users
            // gives allUserNum 5 while only 3 are shown.
            view.allUserNum = it.size

            if(it.isNotEmpty()){
                // maxUserNum is only set when users exist. An empty list leaves whatever value the
                // view already held.
                view.maxUserNum = 3
                // min handles short lists: 2 users gives maxCount 2, so the loop never indexes
                // past the end.
                val maxCount = min(view.maxUserNum, view.allUserNum)
                for (i in 0 until maxCount) {
                    temp.add(it[i])
                }
            }
        } ?: run {
            // A missing user list counts as zero, and the clear below then empties the shown list.
            view.allUserNum = 0
        }
        // Clearing before adding replaces the previous search's users instead of appending to
        // them.
        view.userList.clear()
        view.userList.addAll(temp)
    }

    override fun shouldShow(): Boolean = view.userList.isNotEmpty()


    override fun render(scope: ViewContainer<*, *>, index: Int) = scope.run {
        WholeUserModuleView {
            attr {
                // Only a module placed after another one draws a divider above itself.
                showTopDivider = index > 0
                userList = view.userList
                maxUserNum = view.maxUserNum
                allUserNum = view.allUserNum
                searchView = view
                input = view.preSearchKey
            }
            event {
                footerClicked {
                    view.attr.searchPage?.jumpToTab(SearchTabEnum.User.tabName)
                    view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        .trackCustomEvent("jichu.sousuoye.zonghetab.view_more_user_click",
                            hashMapOf("searchText" to view.preSearchKey))
                }
            }
        }
    }

    override fun contentReport(): JSONObject {
        return JSONObject().apply {
            put("module", "searchModuleAllUser")
            val userIds = view.userList.map {
                it.userId
            }
            // An empty user list is reported as an empty string rather than an empty array.
            put("contentId", userIds.ifEmpty { "" })
        }
    }

}
