/*
 * Builds the login header row from small callable objects that all hold the same
 * UserCenterLoginHeader, so every style, event and child reads its state from ctx. The row applies
 * its attributes and events, then adds a column, then a box that appears only when a condition
 * holds.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class LoginHeaderRow(
    private val ctx: UserCenterLoginHeader,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LoginHeaderRowAttr(ctx))
        view.event(LoginHeaderRowEvent(ctx))
        view.View(LoginHeaderColumn(ctx))
        // The box is created only while LoginHeaderVifCondition returns true for ctx.
        view.vif(LoginHeaderVifCondition(ctx), LoginHeaderVif(ctx))
    }
}

internal class LoginHeaderVif(
    private val ctx: UserCenterLoginHeader,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View {
            attr(LoginHeaderVifBoxAttr(ctx))
            event(LoginHeaderVifBoxEvent(ctx))
            View {
                attr(LoginHeaderVifInnerAttr)
                addImage(LoginHeaderVifImage(ctx))
                // The velse branch pairs with this vif, so the inner content and the else content
                // are alternatives, while the tail view after them is always added.
                vif(LoginHeaderVifInnerCondition(ctx), LoginHeaderVifInnerContent(ctx))
                velse(LoginHeaderVifInnerElse(ctx))
                View {
                    attr(LoginHeaderVifTailAttr(ctx))
                }
            }
        }
    }
}
