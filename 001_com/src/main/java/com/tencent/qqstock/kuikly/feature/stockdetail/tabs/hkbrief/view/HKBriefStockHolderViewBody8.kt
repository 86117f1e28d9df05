/*
 * A show condition that is true when either hasCggd or hasGdfb holds; unlike Body6, it ignores
 * hasJgcc.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

/**
 * 是否有 CGGD 或 GDFB 数据
 */
internal class HKBriefStockHolderViewBody8(private val view: HKBriefStockHolderView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return view.hasCggd() || view.hasGdfb()
    }
}
