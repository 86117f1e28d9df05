/*
 * Builds a strip 6 units high in the theme's background colour for a conditional branch, placed
 * after the cwjsg section in the body.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

// Separator strip shown only when both sections have data
internal class FundMoneyBodyJjfeView(private val page: FundMoneyModulePage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr {
                height(6f)
                backgroundColor(page.theme.background)
            }
        }
    }
}
