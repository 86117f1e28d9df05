/*
 * Declares one vif branch per page state, and each branch re-checks page fields when it is
 * evaluated. INIT, LOADING, ERROR and EMPTY each map to their own body, READY and DELETING share
 * TipsBody10, and a separate isSearching branch adds TipsRowCondition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

/**
 * 条件分支：根据 pageStatus 切换不同 UI 形态
 */
internal class TipsListConditions(
    private val page: QSStockTipsSettingPage
) : Function1<ConditionView, Unit> {
    override fun invoke(cv: ConditionView) = with(cv) {
        vif({ page.pageStatus == TipsListPageStatus.INIT }) {
            TipsBody2(page).invoke(this)
        }
        vif({ page.pageStatus == TipsListPageStatus.LOADING }) {
            TipsBody4(page).invoke(this)
        }
        vif({ page.pageStatus == TipsListPageStatus.ERROR }) {
            TipsBody6(page).invoke(this)
        }
        // This branch depends on isSearching rather than pageStatus, so it can be shown together
        // with whichever status branch is active.
        vif({ page.isSearching }) {
            TipsRowCondition(page).invoke(this)
        }
        vif(ReadyOrDeletingPredicate(page)) {
            TipsBody10(page).invoke(this)
        }
        vif({ page.pageStatus == TipsListPageStatus.EMPTY }) {
            TipsBody12(page).invoke(this)
        }
    }
}
