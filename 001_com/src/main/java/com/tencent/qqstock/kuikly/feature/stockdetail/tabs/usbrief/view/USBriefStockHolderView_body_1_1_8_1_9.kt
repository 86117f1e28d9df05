/*
 * Fills the placeholder branch with one div. Its layout and text come from _9_1, and it is built
 * only while currentTabList is empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.div

internal class USBriefStockHolderView_body_1_1_8_1_9(
    private val view: USBriefStockHolderView
) : Function1<ConditionView, Unit> {

    override fun invoke(conditionView: ConditionView) {
        conditionView.div(USBriefStockHolderView_body_1_1_8_1_9_1(view))
    }
}
