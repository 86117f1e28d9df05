/*
 * On click, sets the view's showInfoDialog flag to true; this handler only ever sets the flag and
 * never clears it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class HKSellingViewBodyInfoIconClick(private val view: HKSellingView) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        view.showInfoDialog = true
    }
}
