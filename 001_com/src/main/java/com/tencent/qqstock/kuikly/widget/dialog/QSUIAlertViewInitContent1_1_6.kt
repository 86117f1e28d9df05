/*
 * Sets up the divider for the given ConditionView. The line is 0.5 density-scaled units high, sits
 * 12 below the content and uses ctx.theme.lightDivider.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class QSUIAlertViewInitContent1_1_6(private val ctx: QSUIAlertView) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        it.a {
            attr {
                // The 0.5 height is density-scaled like the other sizes.
                height(ctx.scaleForDensity(0.5f))
                marginTop(ctx.scaleForDensity(12f))
                backgroundColor(ctx.theme.lightDivider)
            }
        }
    }
}
