/*
 * Handles a tap on a manager cell by opening the manager's detail page and then reporting a click
 * through the bridge report module. The report params are built from the module and scene names,
 * the id, count, index and the view's previous search key.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class ManagerCellClick(
    private val manager: SearchManagerBean,
    private val view: CSearchFundView,
    private val count: Int,
    private val index: Int
) : Function1<ClickParams, Unit> {
    override fun invoke(clickParams: ClickParams) {
        val id = manager.id
        // A null id skips both navigation and reporting, so the tap does nothing.
        if (id != null) {
            view.gotoManagerDetail(id)
            val module = view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            module.trackCustomEvent(
                "jichu.sousuoye.shangbao_click_detail",
                SearchUtils.buildReportParams("searchModuleFundManager", "searchSceneFund", id, count, index, view.preSearchKey)
            )
        }
    }
}
