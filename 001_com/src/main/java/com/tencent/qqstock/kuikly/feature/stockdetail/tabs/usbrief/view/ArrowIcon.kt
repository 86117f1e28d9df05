/*
 * Builds a TextView setup that applies the holder-themed arrow icon attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal fun ArrowIcon(holder: USBriefStockHolderView): TextView.() -> Unit = {
    attr(ArrowIconAttr(holder))
}
