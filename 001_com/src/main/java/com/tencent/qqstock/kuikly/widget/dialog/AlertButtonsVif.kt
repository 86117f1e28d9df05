/*
 * Builds the alert's button area inside a vif branch. It places a top view, then either a
 * horizontal row or a vertical stack, each chosen by a predicate on the alert. In the stack, the
 * alert creates each button with its index, and a divider follows a button when another comes
 * after it.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View

internal class AlertButtonsVif(private val ctx: QSUIAlertView) : (ConditionView) -> Unit {

    override fun invoke(conditionView: ConditionView) {
        conditionView.View {
            attr(StretchAttr)
            View(ButtonsTopView(ctx))
            // Both vif predicates read ctx, so if neither holds, only the top view renders.
            vif(IsHorizontalButtons(ctx), ButtonRowCondition(ctx))
            vif(IsVerticalButtons(ctx)) {
                View {
                    attr(StretchAttr)
                    // indexOf returns the first equal entry, so equal configs share one index.
                    vfor(VerticalButtonConfigs(ctx)) { config ->
                        // position of this button among all configured buttons
                        val index = ctx.attr.buttonConfigs.indexOf(config)
                        View {
                            attr(VerticalItemStretchAttr)
                            ctx.createStyledButton(config, index, true).invoke(this)
                            vif(VerticalHasNextButton(index, ctx)) {
                                View(VerticalDividerView(ctx))
                            }
                        }
                    }
                }
            }
        }
    }
}
