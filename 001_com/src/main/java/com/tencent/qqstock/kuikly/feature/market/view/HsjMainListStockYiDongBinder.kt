/*
 * Binds the HsStockYiDong view only by saving its ref on the given HsjMainListView.
 */
package com.tencent.qqstock.kuikly.feature.market.view

internal class HsjMainListStockYiDongBinder(private val ctx: HsjMainListView) : (HsStockYiDongView) -> Unit {
    override fun invoke(view: HsStockYiDongView) {
        with(view) {
            ref(HsjMainListStockYiDongRefSetter(ctx))
        }
    }
}
