/*
 * Supplies a Boolean lambda that defers to the holder view's hasJgcc check on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal class HasJgccProvider(
    private val view: USBriefStockHolderView,
) : Function0<Boolean> {
    override fun invoke(): Boolean = view.hasJgcc()
}
