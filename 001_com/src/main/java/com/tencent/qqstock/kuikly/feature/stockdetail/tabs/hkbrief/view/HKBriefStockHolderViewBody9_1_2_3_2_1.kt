/*
 * Handles a click by calling the view's onGdtjDetailClick callback; when that callback is null,
 * the click does nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class HKBriefStockHolderViewBody9_1_2_3_2_1(private val view: HKBriefStockHolderView) : Function1<ClickParams, Unit> {
    override fun invoke(p1: ClickParams) {
        view.event.onGdtjDetailClick?.invoke()
    }
}
