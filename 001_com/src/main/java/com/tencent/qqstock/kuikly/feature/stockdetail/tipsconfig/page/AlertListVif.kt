/*
 * Condition-branch body that places one view built by AlertListView, so the alert list renders
 * only when its enclosing condition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 预警列表区域 - vif 回调类
 */
internal class AlertListVif(private val ctx: QSStockDetailTipsConfigPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(AlertListView(ctx))
    }
}
