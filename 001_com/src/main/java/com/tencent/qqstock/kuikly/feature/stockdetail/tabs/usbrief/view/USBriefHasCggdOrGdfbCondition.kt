/*
 * Returns true when the holder reports hasCggd or hasGdfb; hasGdfb is checked only when hasCggd is
 * false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal class USBriefHasCggdOrGdfbCondition(private val holder: USBriefStockHolderView) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        return holder.hasCggd() || holder.hasGdfb()
    }
}
