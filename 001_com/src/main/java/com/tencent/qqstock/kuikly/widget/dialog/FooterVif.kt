/*
 * Body of a conditional branch; when the condition holds, it renders a single footer view built by
 * FooterView.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class FooterVif(
    private val ctx: QSUIAlertView
) : (ConditionView) -> Unit {

    override fun invoke(vif: ConditionView) {
        vif.View(FooterView(ctx))
    }
}
