package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View

internal class AlertButtonsVif(private val ctx: QSUIAlertView) : (ConditionView) -> Unit {

    override fun invoke(conditionView: ConditionView) {
        conditionView.View {
            attr(AlertButtonsView1)
            View(AlertButtonsView2(ctx))
            vif(AlertButtonsView3(ctx), AlertButtonsView4(ctx))
            vif(AlertButtonsView5(ctx)) {
                View {
                    attr(AlertItemsView1)
                    vfor(AlertItemsView2(ctx)) { config ->
                        // position of this button among all configured buttons
                        val index = ctx.attr.buttonConfigs.indexOf(config)
                        View {
                            attr(AlertItemAttr)
                            // Builds the styled button straight into this cell, using the same
                            // index as the divider check below.
                            ctx.createStyledButton(config, index, true).invoke(this)
                            // Whether the divider follows this button depends only on its index.
                            vif(AlertItemDividerCondition(index, ctx)) {
                                View(AlertItemDividerView(ctx))
                            }
                        }
                    }
                }
            }
        }
    }
}
