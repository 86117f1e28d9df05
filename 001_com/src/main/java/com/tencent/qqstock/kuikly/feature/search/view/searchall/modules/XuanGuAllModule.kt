/*
 * Builds the "xuangu" section of the combined search results. parse replaces the view's xuanguList
 * with the response's strategy list and stores its hasNext flag. shouldShow hides the section when
 * that list is empty. render passes the list and flag to WholeXuanGuModule, and contentReport
 * reports one id per item, chosen by the item's matchedType.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeXuanGuModule
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule
import com.tencent.qqstock.kuikly.module.TPReportModule

class XuanGuAllModule(view: CSearchAllView) : SearchResultModule(view) {
    override val name: String = "xuangu"

    override fun parse(data: SearchDataBean) {
        // Clearing first means a null xuangu or an empty strategy list leaves no items from the
        // previous search.
        view.xuanguList.clear()
        data.xuangu?.let {
            if(it.strategyList?.isNotEmpty() == true) {
                // The preceding check already confirmed strategyList is non-null and non-empty
                // here.
                view.xuanguList.addAll(it.strategyList!!)
            }
        }
        // A missing xuangu block sets the flag to 0.
        view.xuanGuHasNext = data.xuangu?.hasNext ?: 0
    }

    override fun shouldShow(): Boolean = view.xuanguList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) = scope.run {
        WholeXuanGuModule {
            attr {
                showTopDivider = index > 0
                strategyList = view.xuanguList
                // The flag from parse tells the component whether more strategies exist beyond
                // those listed.
                strategyHasNext = view.xuanGuHasNext
            }
            event {
                footerClicked {
                    view.attr.searchPage?.jumpToTab(SearchTabEnum.XuanGu.tabName)
                    view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        .trackCustomEvent("jichu.sousuoye.zonghetab.view_more_xuangu_click",
                            hashMapOf("searchText" to view.preSearchKey))
                }
            }
        }
    }

    override fun contentReport(): JSONObject {
        return JSONObject().apply {
            put("module", "searchModuleAllXuanGu")
            val xuangIds = view.xuanguList.map {
                xuanGuItemContentId(it)
            }
            // An empty list is reported as an empty string rather than an empty array.
            put("contentId", xuangIds.ifEmpty { "" })
        }
    }


    /**
     * Picks the id field by matchedType: 0 uses newsId, 1 uses feedID converted to text, and 3, 6
     * or 7 use strategyID. Any other type, or missing extraInfo, gives "". For example,
     * matchedType 1 with feedID 42 yields "42".
     */
    private fun xuanGuItemContentId(xuanGuBean: SearchPickingBean): String {
        return when (xuanGuBean.matchedType) {
            0 -> xuanGuBean.extraInfo?.newsId ?: ""
            1 -> {
                val feedId = xuanGuBean.extraInfo?.feedID
                feedId?.toString() ?: ""
            }
            3, 6, 7 -> xuanGuBean.extraInfo?.strategyID ?: ""
            else -> ""
        }
    }


}
