package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.QSText

class AlertMessageVif(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.QSText { AlertMessageText(ctx).invoke(this) }
    }
}
