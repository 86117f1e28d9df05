/*
 * Draws a one-unit, density-scaled horizontal divider in the theme's light divider colour inside a
 * conditional branch, so it appears only when that branch's condition holds.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MenuItemDividerBuilder(private val view: BrokerSelectActionSheetView) : (ConditionView) -> Unit {
    override fun invoke(vif: com.tencent.kuikly.core.directives.ConditionView) {
        vif.View {
            attr {
                height(view.scaleForDensity(1f))
                backgroundColor(view.theme.lightDivider)
            }
        }
    }
}
