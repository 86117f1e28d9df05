/*
 * Returns true only when hasJgcc holds and at least one of hasCggd or hasGdfb also holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal class USBriefHasJgccCondition(private val holder: USBriefStockHolderView) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        return holder.hasJgcc() && (holder.hasCggd() || holder.hasGdfb())
    }
}
