/*
 * Returns a lambda that passes each new tab index straight to holder.switchTab.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal fun TabChangeHandler(holder: USBriefStockHolderView): (Int) -> Unit = {
    index -> holder.switchTab(index)
}
