/*
 * Returns a lambda that re-checks hasCggd() or hasGdfb() on every call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal fun HasHolderData(holder: USBriefStockHolderView): () -> Boolean = {
    holder.hasCggd() || holder.hasGdfb()
}
