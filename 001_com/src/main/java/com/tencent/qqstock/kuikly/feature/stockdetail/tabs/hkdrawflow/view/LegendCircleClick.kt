/*
 * Registers a click handler on a DivEvent that only runs the supplied callback, which holds all
 * the toggle logic.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivEvent

/**
 * 圆点图例项的可点击事件（点击切换对应数据系列显隐）。
 */
internal class LegendCircleClick(
    private val onClick: () -> Unit,
) : (DivEvent) -> Unit {

    override fun invoke(event: DivEvent) {
        event.click { onClick() }
    }
}
