/*
 * Condition for the placeholder branch: true exactly when view.currentTabList has no elements.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal class USBriefStockHolderView_body_1_1_8_1_8(
    private val view: USBriefStockHolderView
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return view.currentTabList.isEmpty()
    }
}
