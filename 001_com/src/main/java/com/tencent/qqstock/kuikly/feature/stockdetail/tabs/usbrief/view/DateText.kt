/*
 * Builds a TextView setup that applies the holder-dependent update date attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal fun DateText(holder: USBriefStockHolderView): TextView.() -> Unit = {
    attr(DateTextAttr(holder))
}
