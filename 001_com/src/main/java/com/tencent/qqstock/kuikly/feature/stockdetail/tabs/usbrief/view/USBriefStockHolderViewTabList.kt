/*
 * Supplies the rows to render by returning the view's currentTabList on each call, so the list is
 * read at call time.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class USBriefStockHolderViewTabList(
    private val ctx: USBriefStockHolderView
) : () -> ObservableList<HolderRowData> {

    override fun invoke(): ObservableList<HolderRowData> {
        return ctx.currentTabList
    }
}
