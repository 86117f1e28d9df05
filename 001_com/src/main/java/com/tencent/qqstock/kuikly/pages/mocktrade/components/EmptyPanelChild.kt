/*
 * Builds a child div that applies only NoOpDivAttr, so its attributes stay unchanged.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView

internal object EmptyPanelChild : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(NoOpDivAttr)
    }
}
