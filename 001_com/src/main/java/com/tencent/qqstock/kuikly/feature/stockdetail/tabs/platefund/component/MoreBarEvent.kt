/*
 * Returns a DivEvent block whose click handler hands each tap on the bar to the context view's
 * onMoreBtnClicked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivEvent

/** 点击“查看更多”栏时交给视图处理。 */
internal fun moreBarEvent(
    ctx: PlateMoneyFlowNorthboundView
): DivEvent.() -> Unit {
    val self = ctx
    return {
        click {
            self.onMoreBtnClicked()
        }
    }
}
