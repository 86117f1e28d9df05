/*
 * Builder callback for a ConditionView. It passes the view to the page's buildLevel2SummaryView,
 * which fills in its content.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView

/** FenJiaDaDanPage 内部组件 — Level2SummaryVif */
internal class Level2SummaryVif(private val page: FenJiaDaDanPage) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
    page.buildLevel2SummaryView(p1) // Level2用户的汇总信息
    }
}
