/*
 * Builds a click handler that ignores its params and calls the holder's onGdtjDetailClick if set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.event.ClickParams

internal fun OnGdtjDetailClick(holder: USBriefStockHolderView): (ClickParams) -> Unit = {
    holder.event.onGdtjDetailClick?.invoke()
}
