/*
 * Wires the segment's tab-change callback to the holder, so picking a tab calls switchTab.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.selector.QSFilledSegmentViewEvent

internal fun SegmentEvent(holder: USBriefStockHolderView): QSFilledSegmentViewEvent.() -> Unit = {
    onTabChanged = TabChangeHandler(holder)
}
