/*
 * Reads the list view's current other items property on each call and returns that observable list
 * itself, so later changes to it can show up.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel

internal class HKBriefRevenueOtherItemsSource(private val ctx: HKBriefRevenueListView) : () -> ObservableList<HKBriefZYSRItemModel> {
    override fun invoke(): ObservableList<HKBriefZYSRItemModel> {
        return ctx.currentOtherItems
    }
}
