/*
 * Opens a Modal inside a condition view, passing true as its first argument and building its
 * contents with ModalConfig.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

internal class ModalConditionConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.Modal(true, ModalConfig(ctx))
    }
}
