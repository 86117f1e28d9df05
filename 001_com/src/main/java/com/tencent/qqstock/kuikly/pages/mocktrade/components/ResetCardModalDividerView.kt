/*
 * Draws the divider as an empty div whose look comes entirely from ResetCardModalDividerAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView

/** 分隔线 */
internal class ResetCardModalDividerView(private val modal: ResetCardModal) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ResetCardModalDividerAttr(modal))
    }
}
