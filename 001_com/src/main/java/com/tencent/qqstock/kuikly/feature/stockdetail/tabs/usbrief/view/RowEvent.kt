/*
 * Attaches the holder's detail-click handler as the div's click event.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivEvent

internal fun RowEvent(holder: USBriefStockHolderView): DivEvent.() -> Unit = {
    click(OnGdtjDetailClick(holder))
}
