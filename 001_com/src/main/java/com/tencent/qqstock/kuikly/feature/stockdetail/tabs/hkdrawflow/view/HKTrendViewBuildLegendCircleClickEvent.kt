/*
 * Adapts a no-argument callback into a DivEvent builder that registers it as the click handler, so
 * each tap runs it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivEvent

@Suppress("UNCHECKED_CAST")
internal class HKTrendViewBuildLegendCircleClickEvent(private val onClick: () -> Unit) : Function1<DivEvent, Unit> {
    override fun invoke(p1: DivEvent) {
        p1.click {
            this.onClick()
        }
    }
}
