/*
 * Saves the HsStockYiDong ref on HsjMainListView so that requestCurList can start that view's
 * animation.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ViewRef

internal class HsjMainListStockYiDongRefSetter(private val ctx: HsjMainListView) : (ViewRef<HsStockYiDongView>) -> Unit {
    override fun invoke(it: ViewRef<HsStockYiDongView>) {
        ctx.hsStockYiDongRef = it
    }
}
