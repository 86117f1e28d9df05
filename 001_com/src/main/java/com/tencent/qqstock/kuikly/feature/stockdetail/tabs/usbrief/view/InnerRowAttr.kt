/*
 * Lays out children horizontally with vertical centering for the inner row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal val InnerRowAttr: DivAttr.() -> Unit = {
    flexDirectionRow()
    alignItemsCenter()
}
