/*
 * Renders one row of the fund-manager list as a manager cell inside a loop directive. On tap it
 * opens that manager's detail page and sends a click report. It runs with CSearchFundView as
 * receiver, so gotoManagerDetail and preSearchKey resolve against that view. The loop passes in
 * each manager with its index and count.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.searchFuncManagerCell
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * 基金经理列表的单行
 */
internal class ManagersLoopBlock(private val view: CSearchFundView) : Function4<LoopDirectivesView<SearchManagerBean>, SearchManagerBean, Int, Int, Unit> {
    override fun invoke(loopView: LoopDirectivesView<SearchManagerBean>, manager: SearchManagerBean, index: Int, count: Int) {
        with(view){
            loopView.run {
                searchFuncManagerCell {
                    attr {
                        alignSelfStretch()
                        height(view.scaleLimitedGear5(60F))
                        this.manager = manager
                    }
                    event {
                        click {
                            // A manager with a null id makes the click a no-op: there is no
                            // navigation and no report.
                            manager.id?.let {
                                gotoManagerDetail(it)
                                // The report is sent after navigation. It carries the manager id,
                                // the loop's count and index, and the view's preSearchKey, so each
                                // click can be matched to its row.
                                view.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "jichu.sousuoye.shangbao_click_detail",
                                    SearchUtils.buildReportParams(
                                        "searchModuleFundManager",
                                        "searchSceneFund",
                                        it,
                                        count,
                                        index,
                                        preSearchKey
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
