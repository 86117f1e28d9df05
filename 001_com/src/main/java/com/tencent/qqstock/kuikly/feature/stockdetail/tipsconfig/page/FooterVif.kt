/*
 * Condition-branch body that places one FooterDiv view, so the footer appears only when its
 * enclosing condition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 底部文字 - vif 回调类
 */
internal class FooterVif(private val ctx: QSStockDetailTipsConfigPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(FooterDiv(ctx))
    }
}
