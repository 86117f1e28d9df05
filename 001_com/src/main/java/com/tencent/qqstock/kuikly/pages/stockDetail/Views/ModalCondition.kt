/*
 * Supplies the content of a condition directive: when the condition holds, it places a Modal that
 * ModalInit builds, passing true as the Modal's first argument.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 提示模态框 Modal */
internal class ModalCondition(private val view: ETFDepthPerformanceView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.Modal(true, ModalInit(view))
    }
}
