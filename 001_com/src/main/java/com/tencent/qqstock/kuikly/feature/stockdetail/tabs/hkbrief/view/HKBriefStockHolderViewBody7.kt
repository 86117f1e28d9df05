/*
 * Draws a thin horizontal line in the theme's separator color into the given ConditionView, 0.5
 * high and inset 15 on each side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 分隔线
 */
internal class HKBriefStockHolderViewBody7(private val view: HKBriefStockHolderView) : Function1<ConditionView, Unit> {
    override fun invoke(p1: ConditionView) {
            p1.View {
                attr {
                    // This fixed 0.5 height is not passed through density scaling, unlike the
                    // header sizes in Body9_1_2_1.
                    height(0.5f)
                    backgroundColor(view.theme.separator)
                    marginLeft(15f)
                    marginRight(15f)
                }
            }
    }
}
