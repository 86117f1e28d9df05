/*
 * Builds a TextView setup that applies the section title attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal fun TitleText(holder: USBriefStockHolderView): TextView.() -> Unit = {
    attr(TitleTextAttr(holder))
}
