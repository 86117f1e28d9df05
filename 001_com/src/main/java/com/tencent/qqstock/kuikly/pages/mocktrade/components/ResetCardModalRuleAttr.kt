/*
 * Lays out one rule line as a row with its children centered vertically.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 规则行布局属性 */
internal class ResetCardModalRuleAttr(
    private val index: Int,
    private val modal: ResetCardModal
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // Every row except the last gets a gap: with 3 rules, indexes 0 and 1 get it and index 2
        // does not.
        if (index < modal.rules.size - 1) {
            attr.marginBottom(modal.scaleForDensity(4f))
        }
    }
}
