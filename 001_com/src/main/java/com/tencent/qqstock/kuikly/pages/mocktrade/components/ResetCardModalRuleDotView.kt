/*
 * Renders one bullet dot as an empty div styled wholly by ResetCardModalRuleDotAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView

/** 列表点视图 */
internal class ResetCardModalRuleDotView(private val modal: ResetCardModal) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ResetCardModalRuleDotAttr(modal))
    }
}
