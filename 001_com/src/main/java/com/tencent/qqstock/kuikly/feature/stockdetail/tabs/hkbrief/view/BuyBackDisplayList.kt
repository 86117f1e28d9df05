/*
 * Hands out the view's observable displayList each time it is invoked, so callers read the rows
 * through the view reference.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefHuiGouModel

internal class BuyBackDisplayList(private val view: HKBriefBuyBackView) : () -> ObservableList<HKBriefHuiGouModel> {
    override fun invoke(): ObservableList<HKBriefHuiGouModel> {
        return view.displayList
    }
}
