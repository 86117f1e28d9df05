/*
 * Returns true only when hasJgcc holds and at least one of hasCggd or hasGdfb holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class HKBriefStockHolderViewBody6(private val view: HKBriefStockHolderView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return view.hasJgcc() && (view.hasCggd() || view.hasGdfb())
    }
}
