/*
 * Builds the separator between the rate column and the rank column, taking all of its styling from
 * ProfitDividerAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView

internal class ProfitDivider(private val ctx: PopupShare) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ProfitDividerAttr(ctx))
    }
}
