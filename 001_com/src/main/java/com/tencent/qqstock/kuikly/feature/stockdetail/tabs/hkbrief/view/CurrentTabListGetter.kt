/*
 * Returns the holder view's currentTabList on each call, so callers always see whichever list the
 * view holds at that moment.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class CurrentTabListGetter(private val ctx: HKBriefStockHolderView):()->com.tencent.kuikly.core.reactive.collection.ObservableList<HolderRowData>{
    override fun invoke(): com.tencent.kuikly.core.reactive.collection.ObservableList<HolderRowData> {
        return ctx.currentTabList
    }
}
