/*
 * Handles a click on the info icon by setting ctx.showInfoDialog to true; nothing here ever sets
 * it back to false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.event.ClickParams

/** 点击说明图标：置位 ctx 的说明弹窗标志。 */
internal class StakeInfoIconClick(private val ctx: HKStakeView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        ctx.showInfoDialog = true
    }
}
