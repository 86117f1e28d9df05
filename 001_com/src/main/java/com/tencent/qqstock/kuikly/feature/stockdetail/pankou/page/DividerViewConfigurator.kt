/*
 * Applies DividerAttrConfigurator to a DivView. Top20RowConfigurator places this divider between
 * the two toggle labels.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView

internal class DividerViewConfigurator(
    private val page: FenJiaDaDanPage,
) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(DividerAttrConfigurator(page))
    }
}
