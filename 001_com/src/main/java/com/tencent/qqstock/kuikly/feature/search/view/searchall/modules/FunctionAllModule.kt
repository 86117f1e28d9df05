/*
 * Shows the function entries in the combined search view. parse replaces view.funcList with the
 * response's function entries that pass SearchFuncUtils.isFuncInWhiteListForOhos. shouldShow hides
 * the module when no entry passed. render passes that list and the current search key to
 * WholeFunctionModule. contentReport lists the shown ids. Every step reads the shared funcList, so
 * parse has to run before the others.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeFunctionModule
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean
import com.tencent.qqstock.kuikly.feature.search.util.SearchFuncUtils
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule

class FunctionAllModule(view: CSearchAllView) : SearchResultModule(view) {
    override val name = "function"
    override fun parse(data: SearchDataBean) {
        // The list is cleared first, so a null or empty function field hides the module instead of
        // leaving the previous search's entries.
        view.funcList.clear()

        data.function?.takeIf { it.isNotEmpty() }?.let { list ->
            view.funcList.addAll(
                list.filter {
                    SearchFuncUtils.isFuncInWhiteListForOhos(view.pager, it)
                },
            )
        }
    }

    override fun shouldShow(): Boolean {
        return view.funcList.isNotEmpty()
    }

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeFunctionModule {
            attr {
                // The divider appears only when another module is rendered above this one.
                showTopDivider = index > 0
                data = view.funcList
                searchKey = view.preSearchKey
            }
        }
    }

    override fun contentReport(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("module", "searchModuleAllFunction")
        val list = view.funcList.map {
             it.id
        }
        // ifEmpty sends an empty string instead of an empty array when no function is shown.
        jsonObject.put("contentId", list.ifEmpty { "" })
        return jsonObject
    }
}
