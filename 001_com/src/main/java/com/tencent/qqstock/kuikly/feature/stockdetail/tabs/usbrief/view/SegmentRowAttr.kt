/*
 * Lays the segment row out horizontally, centered in its parent, 15 below the content above it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal val SegmentRowAttr: DivAttr.() -> Unit = {
    flexDirectionRow()
    alignSelfCenter()
    marginTop(15f)
}
