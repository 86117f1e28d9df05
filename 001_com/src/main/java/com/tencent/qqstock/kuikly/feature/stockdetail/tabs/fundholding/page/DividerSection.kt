/*
 * Adds a 6-unit-high View inside a conditional container, coloured with the page theme's
 * background so it shows as a gap between sections.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DividerSection(private val page: FundHoldingModulePage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr {
                height(6f)
                backgroundColor(page.theme.background)
            }
        }
    }
}
